/*
 * Drops column test from table a and verifies it is gone, recording the outcome in two fields of
 * the test object. getResult sets the fields and returns this, and getExpectedResult builds a
 * fresh instance with both flags true. toString prints them, so any differing flag is visible. The
 * column is the one the add-column test in this package creates, so this test expects that test to
 * have run first.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest012_drop_column extends ZSimpleTest<ZPostgresqlDBTest012_drop_column>{

	private boolean confirmation;
	private boolean notFieldExists;
	
	
	@Override
	public String toString() {
		return "ZPostgresqlDBTest012_drop_column{"
				+ "confirmation=" + confirmation
				+ ", notFieldExists=" + notFieldExists + '}';
	}


	@Override
	public String convertResultToString(ZPostgresqlDBTest012_drop_column result) {
		return result.toString();
	}

	@Override
	public ZPostgresqlDBTest012_drop_column getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			ZAlterTable alterTable;
			alterTable = new ZAlterTable("a");
			alterTable.dropColumn("test",true);
			this.confirmation = db.alterTable(alterTable);
			this.notFieldExists = !db.checkIfColumnExists("a", "test");
			
			
			return this;
		} catch (Exception e) {
			ZLogger logger = new ZLogger(this.getClass(),"getResult()");
			logger.error.print(e);
			// After an exception the flags not yet assigned keep false, so the result no longer
			// matches the expected one.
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
	public ZPostgresqlDBTest012_drop_column getExpectedResult() {
		ZPostgresqlDBTest012_drop_column result =  new ZPostgresqlDBTest012_drop_column();
		result.confirmation = true;
		result.notFieldExists = true;
		return result;
	}

	@Override
	public String getTestName() {
		return "Deletando uma coluna";
	}
	
}
