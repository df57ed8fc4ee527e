/*
 * Creates table c with an auto-increment primary-key column id, removes the primary key and checks
 * it is gone, then restores it and checks it is back. Each stage sets a field of the test object,
 * and the two alterTable confirmations are ANDed into confirmation. getExpectedResult builds a
 * fresh instance with all four flags true. toString prints all four, so a failing stage can be
 * identified. The connection is closed in finally whenever getDB returned one.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest016_primary_key extends ZSimpleTest<ZPostgresqlDBTest016_primary_key> {

	private boolean tableWasCreated;
	private boolean confirmation;
	private boolean primaryKey;
	private boolean notPrimaryKey;

	@Override
	public String toString() {
		return "ZPostgresqlDBTest016_primary_key{"
				+ "tableWasCreated=" + tableWasCreated
				+ ", confirmation=" + confirmation
				+ ", primaryKey=" + primaryKey
				+ ", notPrimaryKey=" + notPrimaryKey + '}';
	}

	@Override
	public String convertResultToString(ZPostgresqlDBTest016_primary_key result) {
		return result.toString();
	}

	@Override
	public ZPostgresqlDBTest016_primary_key getResult() {
		ZDBSql db = null;
		try {
			db = this.getDB();
			ZTable createTable = new ZTable("c");
			ZTableColumn column = new ZTableColumn("id", "int");
			column.setAutoIncrement(true);
			column.setPrimaryKey(true);
			createTable.addColumn(column);
			// The outcome is kept but does not stop the test, so the alterations below run even if
			// creation failed.
			this.tableWasCreated = db.createTable(createTable, false);

			ZAlterTable alterTable = new ZAlterTable("c");
			alterTable.setPrimaryKey("id", false);
			this.confirmation = db.alterTable(alterTable);
			column = db.getColumn("c", "id");
			this.notPrimaryKey = !column.isPrimaryKey();

			alterTable = new ZAlterTable("c");
			alterTable.setPrimaryKey("id", true);
			// The second confirmation is folded into the first, so confirmation is true only if
			// both alterations reported success.
			this.confirmation &= db.alterTable(alterTable);
			column = db.getColumn("c", "id");
			this.primaryKey = column.isPrimaryKey();

			return this;
		} catch (Exception e) {
			ZLogger logger = new ZLogger(this.getClass(), "getResult()");
			logger.error.print(e);
			// On an exception the fields assigned so far keep their values and the rest stay
			// false, which makes the result differ from the expected one.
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
	public ZPostgresqlDBTest016_primary_key getExpectedResult() {
		ZPostgresqlDBTest016_primary_key result = new ZPostgresqlDBTest016_primary_key();
		result.tableWasCreated = true;
		result.confirmation = true;
		result.notPrimaryKey = true;
		result.primaryKey = true;
		return result;
	}

	@Override
	public String getTestName() {
		return "Tornando uma coluna chave primária";
	}

}
