package br.zul.zwork2.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Usa os substitutos de reg.exe e cmd.exe em stubs/ (primeiros no PATH pela configuração dos testes).
 */
public class ZWinRegistryTest {

    @Test
    public void writesAndReads() {
        ZWinRegistry r = new ZWinRegistry("HKCU\\Software\\zwork2\\test");
        assertTrue(r.setValue("nome", "valor 1"));
        assertEquals("valor 1", r.getValue("nome").asString());
        assertTrue(r.setValue("n", ZWinRegistryType.REG_DWORD, "7"));
        // A DWORD is read back in hexadecimal form, so "7" returns as "0x7".
        assertEquals("0x7", r.getValue("n").asString());
        assertEquals("oi\n", ZWinRegistry.runAndReadCmdCommand("echo", "oi"));
    }

}
