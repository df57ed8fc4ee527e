package br.zul.zwork2.register;

/**
 * Windows registry value types. Declaration order fixes ordinal(), so reordering changes any
 * ordinal-based use.
 */
public enum ZWinRegistryType {
	REG_SZ, //---------- (Default) Represents a null-terminated string
	REG_MULTI_SZ, //--- Represents an array of null-terminated strings, which are terminated by two null characters
	REG_EXPAND_SZ, //-- Represents a null-terminated string that contains unexpanded references to environment variables.
	REG_DWORD, //------ Represents data as a number that is 4 bytes long.
	REG_QWORD, //------ Represents data as a number that is 8 bytes long.
	REG_BINARY, //------ Represents binary data in any form.
	REG_NONE //--------- Represents an unavailable type.
}
