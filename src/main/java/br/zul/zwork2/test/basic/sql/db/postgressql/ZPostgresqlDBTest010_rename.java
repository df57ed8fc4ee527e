/*
 * Renames column description of table a to info and checks the outcome through three flags held in
 * fields of the test object itself. getResult fills the fields and returns this, while
 * getExpectedResult builds a separate instance with all three set to true. toString lists the
 * flags, so a mismatch shows which check failed. The connection from getDB is closed in finally
 * whenever it was opened.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest010_rename extends ZSimpleTest<ZPostgresqlDBTest010_rename>{
	/**
	 * Result of alterTable for the rename.
	 */
	private boolean confirmation;
	private boolean notExistsDescription;
	private boolean existInfo;

	
	@Override
	public String toString() {
		return "ZPostgresqlDBTest010_rename{"
				+ "confirmation=" + confirmation
				+ ", notExistsDescription=" + notExistsDescription
				+ ", existInfo=" + existInfo + '}';
	}

	@Override
	public String convertResultToString(ZPostgresqlDBTest010_rename result) {
		return result.toString();
	}

	@Override
	public ZPostgresqlDBTest010_rename getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			ZAlterTable alterTable;
			alterTable = new ZAlterTable("a");
			alterTable.renameColumn("description","info");
			this.confirmation = db.alterTable(alterTable);
			this.notExistsDescription = !db.checkIfColumnExists("a", "description");
			this.existInfo = db.checkIfColumnExists("a", "info");
			
			return this;
		} catch (Exception e) {
			ZLogger logger = new ZLogger(this.getClass(),"getResult()");
			logger.error.print(e);
			// On an exception the flags not yet set stay false, so the returned object differs
			// from the expected one.
			return this;
		} finally {
			if (db != null) {
				db.disconnect();
			}
		}
	}
	public ZDBSql getDB(){
		ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
		db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
		db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
		db.connect();
		return db;
	}
	@Override
	public ZPostgresqlDBTest010_rename getExpectedResult() {
		ZPostgresqlDBTest010_rename result =  new ZPostgresqlDBTest010_rename();
		result.confirmation = true;
		result.notExistsDescription = true;
		result.existInfo = true;
		return result;
	}

	@Override
	public String getTestName() {
		return "Renomeando coluna";
	}
	
}
