/*
 * Integration tests against live PostgreSQL and MySQL servers and the default ZDBSql connection,
 * using connection constants from other test classes. Each test drops its tables first, then
 * creates them, runs inserts, selects, alters or DAO calls, and drops them again before
 * disconnecting. Entities map to tables through ZEntityName, and an entity-typed attribute becomes
 * a reference column named by its ZAttribute.
 */
package br.zul.zwork2.db;

import static org.junit.jupiter.api.Assertions.*;

import br.zul.zwork2.annotation.*;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.db.dao.*;
import br.zul.zwork2.db.filter.*;
import br.zul.zwork2.db.query.*;
import br.zul.zwork2.db.selection.ZDBSelectionLower;
import br.zul.zwork2.db.sql.*;
import br.zul.zwork2.db.sql.table.*;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.test.basic.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class ZDBSelectTest {

    @ZEntityName("zdbselect_b")
    public static class B extends ZEntity {
        @ZAttribute(primaryKey = true) public String code;
        @ZAttribute(name = "label", nullable = true) public String text;
    }

    @ZEntityName("zdbselect_a")
    public static class A extends ZEntity {
        @ZAttribute(primaryKey = true, autoIncrement = true) public Long id;
        @ZAttribute(name = "idB", nullable = true) public B b;
    }

    @ZEntityName("zdbselect_author")
    public static class Author extends ZEntity {
        @ZAttribute(primaryKey = true) public Integer id;
        @ZAttribute(nullable = true) public Integer born;
    }

    @ZEntityName("zdbselect_book")
    public static class Book extends ZEntity {
        @ZAttribute(primaryKey = true) public Integer id;
        @ZAttribute public Integer qty;
        @ZAttribute(name = "idAuthor") public Author author;
        @ZAttribute(type = "varchar", length = 40, unique = true) public String title;
    }

    /**
     * Credentials must be set before connect. The same instance is returned so it can be used
     * inline, as in the List.of calls.
     */
    private static ZDBSql open(ZDBSql db, String user, String password) {
        db.setUsername(user);
        db.setPassword(password);
        db.connect();
        return db;
    }

    // o banco do próprio usuário: não toca no "teste" dos auto-testes
    private static ZDBSql postgres() {
        return open(new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_USER_NAME),
                ZPostgresqlDBTests.DB_USER_NAME, ZPostgresqlDBTests.DB_PASSWORD);
    }

    /**
     * Builds a column, sets whether it is nullable, adds it to the table, and returns it so
     * callers can chain setDefaultValue or setPrimaryKey.
     */
    private static ZTableColumn column(ZTable table, String name, String type, boolean nullable) {
        ZTableColumn column = new ZTableColumn(name, type);
        column.setNullable(nullable);
        table.addColumn(column);
        return column;
    }

    @Test
    void selectsWithFiltersOrderAndLimit() {
        ZDBSql db = postgres();
        ZTable table = new ZTable("zdbselect_t");
        column(table, "id", "int", false);
        column(table, "name", "text", false).setDefaultValue("it's"); // aspas no DEFAULT
        column(table, "n", "int", true);
        db.dropTable("zdbselect_t", true);
        assertTrue(db.createTable(table, false));
        // A null in a row skips setValue, so that column falls back to its DEFAULT or NULL; row 5
        // thus gets the name "it's".
        for (Object[] row : new Object[][] {{1, "ana", 20}, {2, "bia", null}, {3, "caio", 20}, {4, "duda", 40}, {5, null, null}, {6, "eva", 20}}) {
            ZDBInsert insert = new ZDBInsert("zdbselect_t").setValue("id", false, row[0]);
            if (row[1] != null) insert.setValue("name", false, row[1]);
            if (row[2] != null) insert.setValue("n", false, row[2]);
            db.insert(insert);
        }
        ZDBSelect select = new ZDBSelect("zdbselect_t", "t");
        select.addSelection("t", "id");
        select.addSelection("name");
        // The OR group keeps a row when n is null, n is 20 or 30, or name starts with d.
        select.addFilter(new ZDBFiltersOr().addFilter(new ZDBFilterIsNull("n"))
                .addFilter(new ZDBFilterIn(false, Arrays.asList(20, 30), "t", "n"))
                .addFilter(new ZDBFilterLike(false, "d%", "name")));
        select.addFilter(new ZDBFilterBetween(false, 1, 6, "t", "id"));
        select.addOrderBy(new ZDBOrderBy(false, "t", "id"));
        select.setLimit(3L);
        List<String> result = new ArrayList<>();
        for (ZConversionObject[] row : db.select(select).listAll()) {
            result.add(row[0].asString() + row[1].asString());
        }
        // The expected ids are 5, 4 and 3, in descending order, cut to three rows. Row 5 shows the
        // DEFAULT text.
        assertEquals(Arrays.asList("5it's", "4duda", "3caio"), result);
        ZDBSqlResult rows = db.select(select);
        // This drains the cursor before size() is checked.
        while (rows.next()) {
        }
        assertEquals(3, rows.size());
        assertFalse(rows.next()); // size() deixa o cursor depois da última linha
        select.addFilter(new ZDBFilterIsNull("id")); // nenhuma linha: sem valores
        ZDBSqlResult none = db.select(select);
        // With no rows, asLong gives null and asCurrency returns the fallback it was given, here
        // 5.
        assertNull(none.asLong());
        assertEquals(new ZCurrency(5).toString(), none.asCurrency(5).toString());
        db.dropTable("zdbselect_t", false);
        db.disconnect();
    }

    @Test
    void aSelectionHasNoNames() {
        // A selection built from a function such as ZDBSelectionLower adds no plain column names
        // to a filter or an ordering.
        assertTrue(new ZDBFilterIsNull(new ZDBSelectionLower(true, "n")).listNames().isEmpty());
        assertTrue(new ZDBOrderBy(true, new ZDBSelectionLower(true, "n")).listNames().isEmpty());
    }

    @Test
    void readsColumnsBack() {
        ZDBSql mysql = new ZDBMysql(ZMysqlDBTests.DB_HOST, ZMysqlDBTests.DB_PORT, ZMysqlDBTests.DB_DATA_BASE_NAME);
        // The same checks run on PostgreSQL, on MySQL with its own credentials, and on the default
        // connection. getType().name() is the assertion message, so a failure names the database.
        for (ZDBSql db : List.of(postgres(), open(mysql, ZMysqlDBTests.DB_USER_NAME, ZMysqlDBTests.DB_PASSWORD), ZDBSql.getDefault())) {
            ZTable table = new ZTable("zdbselect_c");
            ZTableColumn id = column(table, "id", "int", false);
            id.setAutoIncrement(true);
            id.setPrimaryKey(true);
            column(table, "x", "int", true);
            db.dropTable("zdbselect_c", true);
            db.createTable(table, false);
            // The autoincrement flag and the reference flag are read back from the database's own
            // metadata.
            assertTrue(db.getColumn("zdbselect_c", "id").isAutoIncrement(), db.getType().name());
            assertFalse(db.getColumn("zdbselect_c", "x").isForeignKey(), db.getType().name());
            db.dropTable("zdbselect_c", false);
            db.disconnect();
        }
    }

    @Test
    void updatesAndSelectsEntities() {
        ZDBSql db = postgres();
        db.dropTable(A.class, true);
        db.dropTable(B.class, true);
        db.createTable(Arrays.asList(A.class, B.class), false); // B antes de A, com o tipo da chave de B
        A a = new A();
        a.b = new B();
        a.b.code = "k";
        new ZDao<>(db, B.class).insert(a.b);
        new ZDao<>(db, A.class).insert(a);
        // The field name "text" is mapped to its column "label", and the filter on code selects
        // the row just inserted.
        new ZDao<>(db, B.class).update(Map.of("text", "new"), List.of(new ZDBFilterEquals(false, "k", "code"))); // pelo nome do campo
        assertEquals("new", new ZDao<>(db, A.class).select(new ZDaoSelect<>(A.class, "r")).get(0).b.text); // B lido pelo join
        db.dropTable(A.class, false);
        db.dropTable(B.class, false);
        db.disconnect();
    }

    @Test
    void createsTwoDataBasesOnOneConnection() {
        ZDBSql db = postgres();
        // Leftover databases from an earlier run are dropped first, with the flag that tolerates
        // their absence.
        db.dropDataBase("zw_a", true);
        db.dropDataBase("zw_b", true);
        assertTrue(db.createDataBase("zw_a", true));
        assertTrue(db.createDataBase("zw_b", false));
        // The single & runs both drops even when the first one returns false.
        assertTrue(db.dropDataBase("zw_a", false) & db.dropDataBase("zw_b", false));
        db.disconnect();
    }

    @Test
    void updatesTablesOnTheThreeDataBases() {
        ZDBSql mysql = new ZDBMysql(ZMysqlDBTests.DB_HOST, ZMysqlDBTests.DB_PORT, ZMysqlDBTests.DB_DATA_BASE_NAME);
        for (ZDBSql db : List.of(postgres(), open(mysql, ZMysqlDBTests.DB_USER_NAME, ZMysqlDBTests.DB_PASSWORD), ZDBSql.getDefault())) {
            // Book goes before Author, the table it references.
            db.dropTable(Book.class, true);
            db.dropTable(Author.class, true);
            db.createTable(Author.class, false);
            ZTable table = new ZTable("zdbselect_book");
            column(table, "id", "int", false).setPrimaryKey(true);
            column(table, "qty", "int", true).setDefaultValue("0");
            assertTrue(db.createTable(table, false), db.getType().name());
            // The table exists with only id and qty, so updateTable must add the missing idAuthor
            // and title columns from the Book class.
            assertTrue(db.updateTable(Book.class), db.getType().name()); // colunas novas NOT NULL, UNIQUE e com REFERENCES
            ZTableColumn reference = db.getColumn("zdbselect_book", "idAuthor");
            // The names are lowercased because databases can report them in a different case.
            assertEquals("zdbselect_author(id)", (reference.getReferenceTableName() + "(" + reference.getReferenceColumnName() + ")").toLowerCase(), db.getType().name());
            db.disconnect();
        }
    }

    @Test
    void altersOnlyWhatIsAsked() {
        ZDBSql db = postgres();
        db.dropTable("zdbselect_t", true);
        ZTable table = new ZTable("zdbselect_t");
        column(table, "qty", "int", true).setDefaultValue("0");
        db.createTable(table, false);
        ZAlterTable alter = new ZAlterTable("zdbselect_t");
        alter.addColumn(new ZTableColumn("qty", "int"), true);
        alter.dropColumn("ghost", true);
        alter.dropForeignKey("qty");
        // Each action here has nothing to do: the column already exists, ghost is absent, and qty
        // has no reference. alterTable returns false.
        assertFalse(db.alterTable(alter));
        alter = new ZAlterTable("zdbselect_t");
        alter.addCommand(new ZAlterColumnDropDefaultValue("qty"));
        assertTrue(db.alterTable(alter));
        assertNull(db.getColumn("zdbselect_t", "qty").getDefaultValue());
        alter = new ZAlterTable("zdbselect_t");
        alter.renameColumn("qty", "total"); // o RENAME não se junta a outras ações
        alter.setNullable("total", false);
        // The second action uses the new name total, so the rename takes effect before the
        // nullability change.
        assertTrue(db.alterTable(alter));
        assertFalse(db.getColumn("zdbselect_t", "total").isNullable());
        db.dropTable("zdbselect_t", false);
        db.disconnect();
    }

    @Test
    void selectsThroughAJoinAliasOrderedByASelection() {
        ZDBSql db = postgres();
        db.dropTable(Book.class, true);
        db.dropTable(Author.class, true);
        db.createTable(List.of(Book.class, Author.class), false);
        for (Object[] row : new Object[][] {{1, 1839}, {2, 1900}}) {
            db.insert(new ZDBInsert("zdbselect_author").setValue("id", false, row[0]).setValue("born", false, row[1]));
        }
        for (Object[] row : new Object[][] {{1, "b", 1}, {2, "A", 1}, {3, "c", 2}}) {
            db.insert(new ZDBInsert("zdbselect_book").setValue("id", false, row[0]).setValue("qty", false, 0)
                    .setValue("title", false, row[1]).setValue("idAuthor", false, row[2]));
        }
        // The test runs once with an explicit join alias and once without, and the filter on au
        // must resolve either way.
        for (String alias : new String[] {"au", null}) { // sem alias, o join tem o alias da raiz mais o nome da tabela
            String au = alias == null ? "rzdbselect_author" : alias;
            ZDaoSelect<Book> select = new ZDaoSelect<>(Book.class, "r");
            select.addJoin(new ZDBJoin(new ZDBQuery(Author.class, alias).addFilter(new ZDBFilterEquals(true, au + ".id", "r", "idAuthor"))));
            select.addFilter(new ZDBFilterEquals(false, 1839, au, "born"));
            // Ordering by lower(title) ascending puts "A" before "b". The filter on born keeps
            // only author 1's books, so book 3 is left out.
            select.addOrderBy(new ZDBOrderBy(true, new ZDBSelectionLower(true, "title")));
            List<String> titles = new ArrayList<>();
            for (Book book : new ZDao<>(db, Book.class).select(select)) {
                titles.add(book.title);
            }
            assertEquals(List.of("A", "b"), titles);
        }
        db.dropTable(Book.class, false);
        db.dropTable(Author.class, false);
        db.disconnect();
    }
}
