/*
 * Holds a host and an optional port, built directly, from a ZPair, or read from part 0 of a ZUrl,
 * and writes them back into a URL or a text template. Equality and hashing both use host and port
 * together.
 */
package br.zul.zwork2.url;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.util.ZPair;

import java.util.Objects;

/**
 * Facilitador da criação da url.
 */
public class ZHostPort {

    private String host;

    private Integer port;

    public ZHostPort() {
    }

    public ZHostPort(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    public ZHostPort(ZUrl url) {
        try {
            ZString z = new ZString(url.getPart(0), true);
            // Part 0 holds the host plus any ":port". The text before ':' becomes the host and the
            // text after it becomes the port, so "localhost:8080" gives localhost and 8080.
            this.host = z.toLeft(":").asString();
            if (z.contains(":")) {
                this.port = z.fromLeft(":").asInteger();
            } else {
                // Porta padrão do protocolo
                switch (url.getRoot().toLowerCase()) {
                    // Roots other than http, https and ftp match no case and leave port null.
                    case "http":
                        this.port = 80;
                        break;
                    case "https":
                        this.port = 443;
                        break;
                    case "ftp":
                        this.port = 21;
                        break;
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure while reading the URL, such as a URL with no parts, is rethrown
            // as the exception prepared by ZLogger.
            throw new ZLogger(getClass(), "ZHostPort(ZUrl url)").error.prepareException(e);
        }
    }

    public ZHostPort(ZPair<String, Integer> hostPort) {
        this.host = hostPort.getA();
        this.port = hostPort.getB();
    }

    public ZUrl updateUrl(ZUrl url) {
        if (url == null) {
            return url;
        }

        ZUrl result = new ZUrl(url);
        // Writes through the copy's part list, so the given URL is untouched. A null port writes
        // only the host; host a.com with port 8080 writes "a.com:8080".
        result.getPartList().set(0, port == null ? host : host + ":" + port);
        return result;
    }

    public String format(String format) {
        ZString z = new ZString(format, false);
        // Port is substituted before host, so a host containing the text "port" is not rewritten
        // afterwards. A null port becomes the text "null".
        z = z.replace("port", port + "");
        z = z.replace("host", host);
        return z.asString();
    }

    @Override
    public String toString() {
        return String.format("@%s{%s:%d}", this.getClass().getName(), this.host, this.port);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + Objects.hashCode(this.host);
        hash = 53 * hash + Objects.hashCode(this.port);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ZHostPort other = (ZHostPort) obj;
        if (!Objects.equals(this.host, other.host)) {
            return false;
        }
        return Objects.equals(this.port, other.port);
    }

    // <editor-fold defaultstate="collapsed" desc="Get And Set">
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
    // </editor-fold>
}
