/*
 * Reads and writes values under one Windows registry key by running the reg tool as a child
 * process. runAndReadCommand starts the process, collects its standard output and returns null on
 * a nonzero exit code. setValue treats any non-null output as success, and getValue trims the
 * query output down to the data. Failures are rethrown through ZLogger.
 */
package br.zul.zwork2.register;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.util.ZStringStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZWinRegistry {
	
	private final String path;
	
	public ZWinRegistry(String path) {
		this.path = path;
	}
	
	public boolean setValue(String valueName, ZWinRegistryType type, String data) {
		// /f makes reg overwrite an existing value without prompting.
		return runCmdCommand("reg", "add", path, "/v", valueName, "/t", type.name(), "/d", data, "/f");
	}
	
	public boolean setValue(String valueName, String data) {
		return setValue(valueName, ZWinRegistryType.REG_SZ, data);
	}
	
	public ZConversionObject getValue(String valueName) {
		String response = runAndReadCommand(Arrays.asList("reg", "query", path, "/v", valueName));
		ZString z = new ZString(response, true);
		// Cuts the data out from between the four-space column separators and the trailing blank
		// line.
		z = z.fromLeft("    ").fromLeft("    ").fromLeft("    ").toRight("\r\n\r\n"); //--- remove unuseful chars
		return new ZConversionObject(z.asString());
	}
	
	private static boolean runCmdCommand(String... commands) {
		return runAndReadCommand(Arrays.asList(commands)) != null;
	}
	
	/**
	 * Prefixes cmd.exe /c so the arguments run through the command interpreter.
	 */
	public static String runAndReadCmdCommand(String... commands) {
		List<String> commandList = new ArrayList<>();
		commandList.add("cmd.exe");
		commandList.add("/c");
		commandList.addAll(Arrays.asList(commands));
		return runAndReadCommand(commandList);
	}
	
	private static String runAndReadCommand(List<String> commandList) {
        try {
        	ProcessBuilder pb = new ProcessBuilder(commandList);
        	pb.redirectInput();
        	Process process = pb.start();
        	ZStringStream stream = new ZStringStream();
        	stream.copyFrom(process.getInputStream());
        	// The exit status is checked only after the output has been copied.
        	if(process.waitFor() != 0) {
        		return null;
        	}
        	return stream.toString();
        } catch (RuntimeException | IOException | InterruptedException ex) {
            throw new ZLogger(ZWinRegistry.class, "runCmdCommand(String... commands)").error.prepareException(ex);
        }
	}
	
	public String getPath() {
		return path;
	}
}
