/*
 * Collects the changes to make to one named table, in the order they are requested. Each mutator
 * builds one command object and appends it to the shared list. Nothing is checked or merged, so
 * repeated calls for the same column produce repeated commands. listCommands hands out a read-only
 * view of that list.
 */
package br.zul.zwork2.db.sql.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZAlterTable {

	private final String tableName;
	/**
	 * Insertion order is kept, so the commands come back in exactly the order the methods were
	 * called.
	 */
	private final List<ZAlterTableCommand> commandList;

	public ZAlterTable(final String tableName) {
		super();
		this.tableName = tableName;
		this.commandList = new ArrayList<ZAlterTableCommand>();
	}

	public void addColumn(final ZTableColumn column, final boolean ifNotExists) {
		this.commandList.add(new ZAlterColumnAdd(column, ifNotExists));
	}

	public void dropColumn(final String columnName, final boolean ifExists) {
		this.commandList.add(new ZAlterColumnDrop(columnName, ifExists));
	}

	public void setNullable(final String columnName, final boolean nullable) {
		this.commandList.add(new ZAlterColumnNullable(columnName, nullable));
	}

	public void setUnique(final String columnName, final boolean unique) {
		this.commandList.add(new ZAlterColumnUnique(columnName, unique));
	}

	public void renameColumn(final String columnName, final String newColumnName) {
		this.commandList.add(new ZAlterColumnRename(columnName, newColumnName));
	}

	public void setType(final String columnName, final String type) {
		this.commandList.add(new ZAlterColumnType(columnName, type));
	}

	/**
	 * The default arrives as a String here, while addCommand with a ZAlterColumnDefault can carry
	 * any Object.
	 */
	public void setDefaultValue(final String columnName, final String defaultValue) {
		this.commandList.add(new ZAlterColumnSetDefaultValue(columnName, defaultValue));
	}

	public void setPrimaryKey(final String columnName, final boolean primaryKey) {
		this.commandList.add(new ZAlterColumnPrimaryKey(columnName, primaryKey));
	}

	public void setForeignKey(final String columnName, final String referenceTableName, final String referrenceColumnName) {
		this.commandList.add(new ZAlterColumnSetForeignKey(columnName, referenceTableName, referrenceColumnName));
	}

	public void dropForeignKey(final String columnName) {
		this.commandList.add(new ZAlterColumnDropForeignKey(columnName));
	}

	public void renameTable(final String newTableName) {
		this.commandList.add(new ZAlterTableRename(newTableName));
	}

	/**
	 * Accepts any command subclass, including ones with no dedicated method here, such as
	 * ZAlterColumnDropDefaultValue.
	 */
	public void addCommand(final ZAlterTableCommand command) {
		this.commandList.add(command);
	}

	public List<ZAlterTableCommand> listCommands() {
		// The view is live: commands added later show through it, but callers cannot add or remove
		// through it.
		return Collections.unmodifiableList(this.commandList);
	}

	public String getTableName() {
		return tableName;
	}

}
