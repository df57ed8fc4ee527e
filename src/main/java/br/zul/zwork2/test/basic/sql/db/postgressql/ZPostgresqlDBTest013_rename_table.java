/*
 * Renames table a to b and checks that a no longer exists and b does, storing the three outcomes
 * in fields of the test object. getResult assigns the fields and returns this, while
 * getExpectedResult returns a separate instance with all of them true. toString prints every
 * field, so a failing check can be told apart. The connection from getDB is closed in finally
 * whenever it was assigned.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest013_rename_table extends ZSimpleTest<ZPostgresqlDBTest013_rename_table>{

	private boolean confirmation;
	private boolean oldTableNotExists;
	private boolean newTableExists;
	
	
	@Override
	public String toString() {
		return "ZPostgresqlDBTest013_rename_table{"
				+ "confirmation=" + confirmation
				+ ", oldTableNotExists=" + oldTableNotExists
				+ ", newTableExists=" + newTableExists + '}';
	}


	@Override
	public String convertResultToString(ZPostgresqlDBTest013_rename_table result) {
		return result.toString();
	}

	@Override
	public ZPostgresqlDBTest013_rename_table getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			ZAlterTable alterTable;
			alterTable = new ZAlterTable("a");
			// Table b is where the type-change test in this package later looks for column info.
			alterTable.renameTable("b");
			this.confirmation = db.alterTable(alterTable);
			this.oldTableNotExists = !db.checkIfTableExists("a");
			this.newTableExists = db.checkIfTableExists("b");
			return this;
		} catch (Exception e) {
			ZLogger logger = new ZLogger(this.getClass(),"getResult()");
			logger.error.print(e);
			// On an exception the fields not yet assigned stay false and the object is still
			// returned, so the comparison fails.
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
	public ZPostgresqlDBTest013_rename_table getExpectedResult() {
		ZPostgresqlDBTest013_rename_table result =  new ZPostgresqlDBTest013_rename_table();
		result.confirmation = true;
		result.oldTableNotExists = true;
		result.newTableExists = true;
		return result;
	}

	@Override
	public String getTestName() {
		return "Renomeando a tabela";
	}
	
}
