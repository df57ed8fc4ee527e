/*
 * Changes the type of column info in table b and reads the column back to check that its reported
 * type equals the requested one. The table and column are the ones produced by the column-rename
 * and table-rename tests in this package. Two flags in fields of the test object carry the outcome
 * and are expected to be true, as built by getExpectedResult.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest015_type extends ZSimpleTest<ZPostgresqlDBTest015_type> {

	private boolean confirmation;
	private boolean changed;

	@Override
	public String toString() {
		return "ZPostgresqlDBTest015_type{"
				+ "confirmation=" + confirmation
				+ ", changed=" + changed + '}';
	}

	@Override
	public String convertResultToString(ZPostgresqlDBTest015_type result) {
		return result.toString();
	}

	@Override
	public ZPostgresqlDBTest015_type getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			String type = ZTableColumn.VARCHAR(100);
			ZAlterTable alterTable = new ZAlterTable("b");
			alterTable.setType("info", type);
			this.confirmation = db.alterTable(alterTable);
			ZTableColumn column = db.getColumn("b", "info");
			// This is exact string equality with the string from ZTableColumn.VARCHAR(100), so any
			// difference in how the type is reported fails it. A null type would throw and end in
			// the catch.
			this.changed = column.getType().equals(type);

			return this;
		} catch (Exception e) {
			ZLogger logger = new ZLogger(this.getClass(), "getResult()");
			logger.error.print(e);
			return this;
		} finally {
			if (db != null) {
				db.disconnect();
			}
		}
	}

	public ZDBSql getDB() {
		ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
		db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
		db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
		db.connect();
		return db;
	}

	@Override
	public ZPostgresqlDBTest015_type getExpectedResult() {
		ZPostgresqlDBTest015_type result = new ZPostgresqlDBTest015_type();
		result.confirmation = true;
		result.changed = true;
		return result;
	}

	@Override
	public String getTestName() {
		return "Alterando o tipo de uma coluna";
	}

}
