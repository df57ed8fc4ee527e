/*
 * Parses URL text into a scheme, host-and-path segments, query, fragment and the text after ';',
 * and rebuilds the text from those fields in toString. The parsing constructor peels the pieces
 * off the end in a fixed order, and toString appends them back in the reverse order. addPart,
 * removePart, addParameter, setParameter and removeParameters work on a copy made by the copy
 * constructor and return it. Only the setters and the live list from getPartList change an
 * instance in place. Equality, hashing and path checks work on the rebuilt text or the segment
 * list.
 */
package br.zul.zwork2.url;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.string.ZStringUtils;
import br.zul.zwork2.util.ZUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

/**
 * Representa URL.<br>
 *
 * <code>
 * <b>Exemplo: <br></b> new ZUrl('https://www.google.com/pt/Arquivo.txt?A=A'); <br>
 * {@link #getRoot()} === <b>https</b>
 * <br>
 * {@link #getPart(int)}(<b>0</b>) === <b>www.google.com</b>
 * <br>
 * {@link #getPart(int)}(<b>1</b>) === <b>pt</b>
 * <br>
 * {@link #getParameters()} === <b>'A=A'</b>
 * <br>
 * </code>
 */
public class ZUrl {

    private String root; //! Ex: http

    private String parameters; //! Ex: A=A

    private String cookies; //! Ex: x=a

    /**
     * Input text as received, before treatment. The parsing constructor reads it to compute
     * endWithBar, and copies keep the source's value.
     */
    private String urlOrigin; //! Url origem

    private String fragment; //! Texto depois do '#'

    /**
     * Index 0 is the host, possibly with ":port". Empty segments are removed except the last.
     */
    private List<String> partList; //! Partes da url, começando pelo host

    /**
     * Boxed so a URL built from a part collection can leave it null; toString treats null as
     * false.
     */
    private Boolean endWithBar; //! Se termina com '/'

    public ZUrl(String url) {
        this(new ZString(url, true));
    }

    public ZUrl(ZString url) {
        urlOrigin = url.asString();
        partList = new ArrayList<>();
        url = new ZString(ZStringUtils.treatStringISO_8859_1(url.asString()), true);
        if (url.contains("://")) {
            root = url.toLeft("://").asString();
            url = url.fromLeft("://");
        } else {
            root = "http";
        }
        // Order matters: the ';' text is cut off first, then '#', then '?'. So "a/b?q=1#f;x=a"
        // gives cookies "x=a", fragment "f" and parameters "q=1", and a ';' inside the query would
        // start the cookie text.
        if (url.contains(";")) {
            cookies = url.fromRight(";").asString();
            url = url.toRight(";");
        }
        if (url.contains("#")) {
            fragment = url.fromRight("#").asString();
            url = url.toRight("#");
        }
        if (url.contains("?")) {
            parameters = url.fromLeft("?").asString();
            url = url.toLeft("?");
        }
        for (ZString part : url.split("/")) {
            partList.add(part.asString());
        }
        partList = clearPartList(partList);
        // The trailing '/' is checked on the original text with the query removed, so
        // ".../pt/?A=A" still counts as ending with a bar.
        ZString z = new ZString(urlOrigin, true);
        if (z.contains("?")) {
            z = z.toLeft("?");
        }
        endWithBar = z.endsWith("/");
    }

    /**
     * Only root and parts are set. Query, fragment, cookies and endWithBar stay null, and toString
     * skips them.
     */
    public ZUrl(Collection<String> part) {
        root = "http";
        partList = new ArrayList<>(part);
    }

    public ZUrl(ZUrl url) {
        this.root = url.root;
        this.parameters = url.parameters;
        this.fragment = url.fragment;
        this.cookies = url.cookies;
        this.urlOrigin = url.urlOrigin;
        this.endWithBar = url.endWithBar;
        // A fresh list, so part edits on the copy never reach the source; every copying method
        // depends on this.
        this.partList = new ArrayList<>(url.partList);
    }

    // Remove partes vazias, exceto a última
    private List<String> clearPartList(List<String> list) {
        list = new ArrayList<>(list);
        // Runs backwards from the second-to-last index, so removals never shift an index still to
        // be visited and the last entry is never examined. For example, [host, "", pt, ""] becomes
        // [host, pt, ""].
        for (int i = list.size() - 2; i >= 0; i--) {
            if (ZUtil.isEmptyOrNull(list.get(i))) {
                list.remove(i);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(root);
        builder.append(":/");
        for (String part : partList) {
            builder.append("/");
            builder.append(part);
        }

        if (Boolean.TRUE.equals(endWithBar)) {
            builder.append("/");
        }

        if (!ZUtil.isEmptyOrNull(parameters)) {
            builder.append("?");
            builder.append(parameters);
        }

        if (!ZUtil.isEmptyOrNull(fragment)) {
            builder.append("#");
            builder.append(fragment);
        }

        if (!ZUtil.isEmptyOrNull(cookies)) {
            builder.append(";");
            builder.append(cookies);
        }

        return builder.toString().trim();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ZUrl) {
            return equals((ZUrl) other);
        }
        // For a non-ZUrl argument this defers to that object's equals, and a null argument gives
        // false.
        return Objects.equals(other, this);
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 59 * hash + Objects.hashCode(this.root);
        String host = asString(true).fromLeft("://").toLeft("/", "#", "?", ";").asString();
        hash = 59 * hash + Objects.hashCode(host.startsWith("www.") ? host.substring(4) : host);
        return hash;
    }

    /**
     * Com somente o host, compara ignorando o prefixo "www.".
     *
     * @param otherUrl
     * @return
     */
    public boolean equals(ZUrl otherUrl) {
        if (partList.size() == 1 && otherUrl.partList.size() == 1) {
            ZString z1 = asString(true);
            ZString z2 = otherUrl.asString(true);
            ZString tmp1, tmp2;

            tmp1 = z1.toLeft("://");
            tmp2 = z2.toLeft("://");
            if (!tmp1.equals(tmp2)) {
                return false;
            }

            String[] endVec = {"/", "#", "?", ";"};
            tmp1 = z1.fromLeft("://").toLeft(endVec);
            tmp2 = z2.fromLeft("://").toLeft(endVec);
            if (!tmp1.startsWith("www.")) {
                tmp1 = tmp1.appendLeft("www.");
            }
            if (!tmp2.startsWith("www.")) {
                tmp2 = tmp2.appendLeft("www.");
            }
            if (!tmp1.equals(tmp2)) {
                return false;
            }

            // Whatever follows the host (trailing bar, query, fragment, cookies) must still match.
            tmp1 = z1.fromLeft("://").fromLeft(endVec);
            tmp2 = z2.fromLeft("://").fromLeft(endVec);
            return tmp1.equals(tmp2);
        }
        return this.asString().equals(otherUrl.asString());
    }

    /**
     * Convert to {@link ZString}.
     *
     * @param caseSensitive sensível a maiúsculas
     * @return
     */
    public ZString asString(boolean caseSensitive) {
        return new ZString(this.asString(), caseSensitive);
    }

    /**
     * Texto pronto.
     *
     * @return
     */
    public String asString() {
        return this.toString();
    }

    /**
     * Converte para URL do padrão Java, sem a parte depois de ';'.
     *
     * @return
     */
    public URL asURL() {
        try {
            // The ';' text is dropped before the rest is handed to java.net.URL. A malformed
            // result is rethrown as the exception prepared by ZLogger.
            ZString url = asString(true).toLeft(";");
            return new URL(url.asString());
        } catch (MalformedURLException ex) {
            ZLogger logger = new ZLogger(getClass(), "asURL()");
            throw logger.error.prepareException(ex);
        }
    }

    /**
     * Nova url somente com o host.
     *
     * @return
     */
    public ZUrl getHostUrl() {
        // Only the scheme and part 0 are kept; path, query, fragment and cookies are dropped.
        return new ZUrl(root + "://" + getPart(0));
    }

    public String getPath() {
        return asString().substring(getHostUrl().asString().length());
    }

    public ZHostPort asHostPort() {
        return new ZHostPort(this);
    }

    /**
     * Adiciona a url no final.
     *
     * @param url
     * @return
     */
    public ZUrl addPart(String url) {
        return addPart(new ZString(url, false));
    }

    /**
     * Adiciona partes, parâmetros e cookies da url no final; uma url
     * completa substitui esta.
     *
     * @param url
     * @return
     */
    public ZUrl addPart(ZString url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new ZUrl(url);
        } else {
            ZUrl result = new ZUrl(this);
            // The argument is parsed as its own URL, so its segments, query, fragment and cookies
            // can be merged separately.
            ZUrl subUrl = new ZUrl(new ZString(url.asString(), false));
            for (String part : subUrl.partList) {
                result.partList.add(part);
            }
            // Each parameter is appended through addParameter, keeping the existing ones. The map
            // has no fixed order, so several new parameters may come out in any order.
            for (Entry<String, String> e : subUrl.parameterMap().entrySet()) {
                result = result.addParameter(e.getKey(), e.getValue());
            }
            // Cookies are replaced only when the argument has some; otherwise the current ones
            // remain.
            if (!ZUtil.isEmptyOrNull(subUrl.cookies)) {
                result.cookies = subUrl.cookies;
            }
            // The trailing bar now follows the added text, not this URL.
            result.endWithBar = url.endsWith("/");
            // Fragments are concatenated, and a null added fragment contributes nothing.
            if (result.fragment != null) {
                result.fragment = result.fragment + Objects.toString(subUrl.fragment, "");
            } else {
                result.fragment = subUrl.fragment;
            }

            return result;
        }
    }

    /**
     * Confere se terminam as partes da URL.
     *
     * @param url
     * @return
     */
    public boolean endsParts(String url) {
        return endsParts(new ZString(url, true));
    }

    /**
     * Confere se terminam as partes da URL.
     *
     * @param url
     * @return
     */
    public boolean endsParts(ZString url) {
        List<ZString> listZ = Arrays.asList(url.split("/"));
        List<String> list = new ArrayList<>();
        for (ZString z : listZ) {
            list.add(z.asString());
        }
        list = clearPartList(list);
        int thisSize = partList.size() - 1;
        int externalSize = list.size() - 1;

        // An argument with more segments than this URL can never match.
        if (externalSize > thisSize) {
            return false;
        }
        for (int i = 0; i <= externalSize; i++) {
            String s1 = list.get(externalSize - i);
            String s2 = partList.get(thisSize - i);
            boolean equals;
            // Case sensitivity comes from the argument; the String overload always builds a
            // case-sensitive ZString.
            if (url.isCaseSensitive()) {
                equals = s1.equals(s2);
            } else {
                equals = s1.equalsIgnoreCase(s2);
            }
            if (!equals) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parte em um índice.
     *
     * @#exemple:
     *
     * <pre>
     * <code>ZUrl url = new ZUrl('https://www.google.com/pt/Arquivo.txt?A=A');
     * assertEquals(url.getPart(1),'pt')</code>
     * </pre>
     *
     * @param index
     * @return
     */
    public String getPart(int index) {
        return partList.get(index);
    }

    public ZUrl removePart(int index) {
        // An out-of-range index returns this same instance rather than a copy.
        if (containsPart(index)) {
            ZUrl result = new ZUrl(this);
            result.partList.remove(index);
            return result;
        }
        return this;
    }

    /**
     * Remove a última parte.
     *
     * @return
     */
    public ZUrl removeLastPart() {
        // On an empty part list the index is -1, which containsPart rejects, so this is returned.
        return removePart(partList.size() - 1);
    }

    /**
     *
     * @# exemple:
     *
     * <pre>
     * <code>
     * String host = "https://www.google.com";
     * String part = "/pt";
     * ZUrl url = new ZUrl(host + part);
     * assertFalse(url.containsPart(2));
     * assertTrue(url.containsPart(1));
     * </code>
     * </pre>
     * @param index Indice
     * @return
     */
    public boolean containsPart(int index) {
        return partList.size() > index && index >= 0;
    }

    public ZUrl addParameter(String parameter) {
        return addParameter(new ZString(parameter, true));
    }

    public ZUrl addParameter(ZString parameter) {
        ZUrl result = new ZUrl(this);
        // Appended as given, without encoding; parameters "A=A" plus "B=1" gives "A=A&B=1".
        if (result.parameters == null) {
            result.parameters = parameter.asString();
        } else {
            result.parameters += parameter.appendLeft("&").asString();
        }
        return result;
    }

    public ZUrl addParameter(String parameterName, String parameterValue) {
        // Name and value are joined with '=' without URL-encoding; setParameter is the encoding
        // variant.
        return addParameter(String.format("%s=%s", parameterName, parameterValue));
    }

    /**
     *
     * @#exemple:
     *
     * <pre>
     * <code>new ZUrl('https://www.google.com/pt/?Parametro1=A&Parametro2=B').parameterMap();//-> <br>
     * new HashMap&lt;String,String>(){{<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;put('Parametro1','A');<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;put('Parametro2','B');<br>
     * }}</code>
     * </pre>
     *
     * @return
     */
    public Map<String, String> parameterMap() {
        Map<String, String> result = new HashMap<>();
        if (!ZUtil.isEmptyOrNull(parameters)) {
            // Pairs are split on '&' and then on '='. A pair without '=' maps to an empty value,
            // and a repeated name keeps its last value, so "A=A&B" gives A -> A and B -> "".
            for (String parameter : ZStringUtils.split(parameters, true, "&")) {
                String[] splited = ZStringUtils.split(parameter, true, "=");
                result.put(splited[0], splited.length > 1 ? splited[1] : "");
            }
        }
        // Returned read-only; changes go through addParameter, setParameter or setParameters.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Parametro UTF-8.
     *
     * @param name Nome do parametro.
     * @param value Valor do parametro.
     * @return
     */
    public ZUrl setParameter(String name, Object value) {
        ZLogger logger = new ZLogger(getClass(), "setParameter(String name,String value)");
        final ZUrl result = new ZUrl(this);
        // A null query starts empty, and the '&' separator is added only when something is already
        // there.
        if (result.parameters == null) {
            result.parameters = "";
        }
        if (!result.parameters.isEmpty()) {
            result.parameters += "&";
        }
        try {
            // Name and value are encoded as UTF-8 form data, so name "a b" with value "c&d"
            // appends "a+b=c%26d". A null value becomes "null" through String.valueOf.
            result.parameters += URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw logger.error.prepareException(ex, "Não foi possível conveter '%s'!", name);
        }
        result.parameters += "=";
        try {
            result.parameters += URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw logger.error.prepareException(ex, "Não foi possível conveter '%s'!", value);
        }

        return result;
    }

    /**
     * Remove todos os parametros.
     *
     * @return
     */
    public ZUrl removeParameters() {
        ZUrl url = new ZUrl(this);
        // Set to empty rather than null; toString omits the query in either case.
        url.parameters = "";
        return url;
    }

    /**
     *
     * @#exemple:
     *
     * <pre>
     * <code>
     * ZUrl url = new ZUrl("https://www.google.com/pt/Arquivo.txt;x=a");
     * url.cookieMap()
     * -> new HashMap&lt;String,String>(){{
     * put('x','a');
     * }}
     * </code>
     * </pre>
     *
     * @return
     */
    public Map<String, String> cookieMap() {
        Map<String, String> result = new HashMap<>();
        if (!ZUtil.isEmptyOrNull(cookies)) {
            // The whole cookie text is treated as a single name=value pair, so at most one entry
            // is returned, and text without '=' maps to an empty value. Unlike parameterMap, this
            // map can be modified.
            String[] splited = ZStringUtils.split(cookies, true, "=");
            result.put(splited[0], splited.length > 1 ? splited[1] : "");
            return result;
        }
        return result;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public String getUrlOrigin() {
        return urlOrigin;
    }

    public void setUrlOrigin(String urlOrigin) {
        this.urlOrigin = urlOrigin;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public List<String> getPartList() {
        // Returns the live list, so changes through it alter this URL; ZHostPort.updateUrl relies
        // on this to rewrite part 0 of a copy.
        return partList;
    }

    public void setPartList(List<String> partList) {
        this.partList = partList;
    }
}
