/*
 * Creates a one-column table a, drops it and checks that it no longer exists, storing the drop
 * confirmation and the existence check in fields of the test object. getExpectedResult returns a
 * new instance with both flags true. toString prints them, so a mismatch shows which step failed.
 * The connection is closed in finally if getDB returned one.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest014_drop_table extends ZSimpleTest<ZPostgresqlDBTest014_drop_table> {

	private boolean confirmation;
	private boolean tableNotExists;

	@Override
	public String toString() {
		return "ZPostgresqlDBTest014_drop_table{"
				+ "confirmation=" + confirmation
				+ ", tableNotExists=" + tableNotExists + '}';
	}

	@Override
	public String convertResultToString(ZPostgresqlDBTest014_drop_table result) {
		return result.toString();
	}

	@Override
	public ZPostgresqlDBTest014_drop_table getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			ZTable createTable = new ZTable("a");
			createTable.addColumn(new ZTableColumn("id","int"));
			// The createTable result is not recorded, so only the drop and the existence check
			// decide the outcome. Its second argument is true here, unlike the false passed in the
			// primary-key test.
			db.createTable(createTable, true);
			this.confirmation = db.dropTable("a", true);
			this.tableNotExists = !db.checkIfTableExists("a");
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
	public ZPostgresqlDBTest014_drop_table getExpectedResult() {
		ZPostgresqlDBTest014_drop_table result = new ZPostgresqlDBTest014_drop_table();
		result.confirmation = true;
		result.tableNotExists = true;
		return result;
	}

	@Override
	public String getTestName() {
		return "Deletando a tabela";
	}

}
