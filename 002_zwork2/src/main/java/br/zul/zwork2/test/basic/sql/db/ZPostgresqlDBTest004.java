package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

import java.util.List;

/**
 * Defines table "a" with eleven columns and creates it on the configured database. It reads the
 * table's columns back from the server and compares them with the definition. The test object
 * doubles as its result type. getResult records four flags on this instance and returns it.
 * getExpectedResult returns a fresh instance with all four flags true. convertResultToString
 * renders either one as text.
 */
public class ZPostgresqlDBTest004 extends ZSimpleTest<ZPostgresqlDBTest004>{

	/**
	 * Return of createTable, kept for the result text.
	 */
	private boolean tableCreated;
	/**
	 * Whether the server reports table "a" after creation.
	 */
	private boolean tableExists;
	/**
	 * Cleared by any same-name column that differs, or by an exception.
	 */
	private boolean columnsOk;
	/**
	 * True when the server lists as many columns as were defined.
	 */
	private boolean numberOfColumnsOk;
	
    @Override
    public String convertResultToString(ZPostgresqlDBTest004 result) {
    	// A null result falls back to the receiver's own flags, so rendering never dereferences
    	// null.
    	ZPostgresqlDBTest004 source = (result != null) ? result : this;
    	StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("tableCreated: ");
        builder.append(source.tableCreated);
        builder.append(", tableExists: ");
        builder.append(source.tableExists);
        builder.append(", numberOfColumnsOk: ");
        builder.append(source.numberOfColumnsOk);
        builder.append(", columnOk: ");
        builder.append(source.columnsOk);
        builder.append("}");
        
        return builder.toString();
    }

    @Override
    public ZPostgresqlDBTest004 getResult() {
    	ZLogger logger = new ZLogger(getClass(), "getResult()");
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        try{
            db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
            db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
            db.connect();
            
            String tableName = "a";
            ZTable createTable = new ZTable(tableName);
            ZTableColumn column;
            
            // The single column variable is reassigned for each definition. Every setter call must
            // come before the addColumn of that same column.
            column = new ZTableColumn("id", "int");
            column.setAutoIncrement(true);
            column.setPrimaryKey(true);
            createTable.addColumn(column);
            
            // Unlike the columns after it, description never calls setNullable, so it keeps
            // ZTableColumn's default.
            column = new ZTableColumn("description", "text");
            
            createTable.addColumn(column);
            column = new ZTableColumn("bool1", "boolean");
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("float1", "real");
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("double1", "double");
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("long1", "long");
            column.setNullable(true);
            createTable.addColumn(column);
            // Helper-built type strings: varchar of length 5 and a decimal with precision 10 and
            // scale 2.
            column = new ZTableColumn("varchar1", ZTableColumn.VARCHAR(5));
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("bigDecimal1", ZTableColumn.BIGDECIMAL(10, 2));
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("date1", "date");
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("datetime1", "datetime");
            column.setNullable(true);
            createTable.addColumn(column);
            column = new ZTableColumn("time1", "time");
            column.setNullable(true);
            createTable.addColumn(column);
            
            tableCreated = db.createTable(createTable, true);
            tableExists = db.checkIfTableExists(tableName);
            
            List<ZTableColumn> columnList = db.listColumns(tableName);
            
            // Eleven columns are defined (id, description and nine nullable ones), so the server
            // must list exactly eleven.
            numberOfColumnsOk = (columnList.size() == createTable.listColumns().size());

            // Starts true and can only be turned false by a mismatch.
            columnsOk = true;
            
            //Se percorrer e achar uma diferente dá erro.
            for(ZTableColumn c1 : columnList){
            	// Columns are paired by name, so a server column with no defined match is skipped
            	// here and shows up only in the count check.
            	for(ZTableColumn c2 : createTable.listColumns()){
            		if(c1.getColumnName().equals(c2.getColumnName())){
            			if(!c1.equals(c2)){
            				logger.error.println("A coluna '%s' está diferente!", c1.getColumnName());
            				logger.error.println(c1.toString());
            				logger.error.println(c2.toString());
            				columnsOk = false;
            				// The break exits only the inner loop; the outer loop keeps going, so
            				// every differing column is logged.
            				break;
            			}
            		}
            	}
            }
            
            db.disconnect();
            
            return this;
        }
        catch(Exception e){
            db.disconnect();
            logger.error.print(e);
            // Only columnsOk is cleared; the other flags keep whatever was set before the failure,
            // or their false defaults.
            columnsOk = false;
            
            return this;
        }
    }

    @Override
    public ZPostgresqlDBTest004 getExpectedResult() {
    	// A separate instance holds the target flags, so the receiver's own flags stay free for
    	// getResult.
    	ZPostgresqlDBTest004 result = new ZPostgresqlDBTest004();
        result.columnsOk = true;
        result.tableCreated = true;
        result.tableExists = true;
        result.numberOfColumnsOk = true;
        
        return result;
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela sem referencias";
    }

}
