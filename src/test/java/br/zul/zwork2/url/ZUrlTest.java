/*
 * Pins down the behaviour of ZUrl and ZHostPort: path extraction, host and port replacement,
 * keeping the fragment when a part is added, equals and hashCode agreement, placeholder
 * formatting, removing parameters and parsing value-less query flags.
 */
package br.zul.zwork2.url;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ZUrlTest {

    @Test
    void getPathKeepsScheme() {
        assertEquals("/pt", new ZUrl("https://www.google.com/pt").getPath());
    }

    @Test
    void updateUrlSetsHostPart() {
        ZUrl url = new ZHostPort("x.com", 8080).updateUrl(new ZUrl("https://www.y.com/a"));
        assertEquals("https://x.com:8080/a", url.asString());
        ZUrl ssh = new ZUrl("ssh://h.com/a"); // sem porta padrão conhecida
        // Going through asHostPort and back must leave a URL with no port unchanged.
        assertEquals("ssh://h.com/a", ssh.asHostPort().updateUrl(ssh).asString());
    }

    @Test
    void addPartKeepsFragment() {
        assertEquals("frag", new ZUrl("https://a.com/x#frag").addPart("y").getFragment());
        assertEquals("https://a.com/x?a=1#frag", new ZUrl("https://a.com/x?a=1#frag").toString());
    }

    @Test
    void equalUrlsHaveEqualHashes() {
        assertSameHash(new ZUrl("https://a.com/x").addPart("y"), new ZUrl("https://a.com/x/y"));
        assertSameHash(new ZUrl("https://www.a.com/"), new ZUrl("https://a.com/"));
    }

    @Test
    void formatReplacesPortBeforeHost() {
        // "support" contains "port", so replacing "host" first would put the host text into the
        // string, and a later port replacement would then change it. Replacing "port" first avoids
        // that.
        assertEquals("support.example.com:443", new ZHostPort("support.example.com", 443).format("host:port"));
    }

    @Test
    void removeParametersDropsQuestionMark() {
        assertEquals("https://loja.com/produtos", new ZUrl("https://loja.com/produtos?x=1").removeParameters().toString());
    }

    @Test
    void flagParameterHasEmptyValue() {
        // A parameter without '=' maps to an empty string. The expected text lists a before flag,
        // which is not their order in the query.
        assertEquals("{a=1, flag=}", new ZUrl("https://a.com/x?flag&a=1").parameterMap().toString());
    }

    private void assertSameHash(ZUrl a, ZUrl b) {
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
    }
}
