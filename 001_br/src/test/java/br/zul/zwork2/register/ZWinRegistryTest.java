package br.zul.zwork2.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Usa os substitutos de reg.exe e cmd.exe em stubs/ (primeiros no PATH pela configuração dos testes).
 */
public class ZWinRegistryTest {

    @Test
    public void writesReadsAndOverwrites() {
        ZWinRegistry r = new ZWinRegistry("HKCU\\Software\\zwork2\\test");
        for (String v : new String[]{"valor 1", "C:\\x y"}) {
            assertTrue(r.setValue("nome", v));
            assertEquals(v, r.getValue("nome").asString());
        }
        assertTrue(r.setValue("n", ZWinRegistryType.REG_DWORD, "7"));
        assertEquals(7, r.getValue("n").asInteger());
        assertEquals("C:\\x y", r.getValue("nome").asString());
        assertEquals("oi\n", ZWinRegistry.runAndReadCmdCommand("echo", "oi"));
    }

}
