/*
 * Checks against a PostgreSQL connection that column description of table a can be made unique and
 * then non-unique again, reading the column back after each change. getResult opens the connection
 * through getDB, runs both alterations and ANDs every confirmation and read-back into one flag. It
 * disconnects in finally whenever a connection was opened. getExpectedResult is true, so the test
 * passes only when every step succeeded.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest008_unique extends ZSimpleTest<Boolean>{

	@Override
	public String convertResultToString(Boolean result) {
		return String.valueOf(result);
	}

	@Override
	public Boolean getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			ZAlterTable alterTable;
			alterTable = new ZAlterTable("a");
			alterTable.setUnique("description", true);
			boolean result = db.alterTable(alterTable);
			
			ZTableColumn column = db.getColumn("a","description");
			// The non-short-circuit &= keeps later steps running after a failed check, so the
			// second alteration still tries to undo the unique flag.
			result &= column.isUnique();
				
			alterTable = new ZAlterTable("a");
			alterTable.setUnique("description", false);
			result &= db.alterTable(alterTable);
			
			column = db.getColumn("a","description");
			result &= !column.isUnique();
			
			return result;
		} catch (Exception e) {
			ZLogger logger = new ZLogger(this.getClass(),"getResult()");
			logger.error.print(e);
			return false;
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
	public Boolean getExpectedResult() {
		return true;
	}

	@Override
	public String getTestName() {
		return "Altera uma coluna tornando-a unica e desfazendo isso no final";
	}
	
}
