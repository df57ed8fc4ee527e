package br.zul.zwork2.db;

import static org.junit.jupiter.api.Assertions.*;

import br.zul.zwork2.annotation.*;
import br.zul.zwork2.db.dao.*;
import br.zul.zwork2.db.filter.*;
import br.zul.zwork2.db.query.*;
import br.zul.zwork2.db.sql.*;
import br.zul.zwork2.db.sql.table.*;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.test.basic.*;
import java.util.*;
import org.junit.jupiter.api.Test;

/** ZDBSelect com filtros, ordem e limite (PostgreSQL); reparos S1-S8 e S10 do db.md. */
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
        column(table, "name", "text", false).setDefaultValue("it's"); // S8
        column(table, "n", "int", true);
        db.dropTable("zdbselect_t", true);
        assertTrue(db.createTable(table, false));
        for (Object[] row : new Object[][] {{1, "ana", 20}, {2, "bia", null}, {3, "caio", 20}, {4, "duda", 40}, {5, null, null}, {6, "eva", 20}}) {
            ZDBInsert insert = new ZDBInsert("zdbselect_t").setValue("id", false, row[0]);
            if (row[1] != null) insert.setValue("name", false, row[1]);
            if (row[2] != null) insert.setValue("n", false, row[2]);
            db.insert(insert);
        }
        ZDBSelect select = new ZDBSelect("zdbselect_t", "t");
        select.addSelection("t", "id");
        select.addSelection("name");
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
        assertEquals(Arrays.asList("5it's", "4duda", "3caio"), result);
        db.dropTable("zdbselect_t", false);
        db.disconnect();
    }

    @Test
    void readsColumnsBack() {
        ZDBSql mysql = new ZDBMysql(ZMysqlDBTests.DB_HOST, ZMysqlDBTests.DB_PORT, ZMysqlDBTests.DB_DATA_BASE_NAME);
        for (ZDBSql db : List.of(postgres(), open(mysql, ZMysqlDBTests.DB_USER_NAME, ZMysqlDBTests.DB_PASSWORD), ZDBSql.getDefault())) {
            ZTable table = new ZTable("zdbselect_c");
            ZTableColumn id = column(table, "id", "int", false);
            id.setAutoIncrement(true);
            id.setPrimaryKey(true);
            column(table, "x", "int", true);
            db.dropTable("zdbselect_c", true);
            db.createTable(table, false);
            assertTrue(db.getColumn("zdbselect_c", "id").isAutoIncrement(), db.getType().name()); // S2, S3
            assertFalse(db.getColumn("zdbselect_c", "x").isForeignKey(), db.getType().name()); // S1
            db.dropTable("zdbselect_c", false);
            db.disconnect();
        }
    }

    @Test
    void updatesAndSelectsEntities() {
        ZDBSql db = postgres();
        db.dropTable(A.class, true);
        db.dropTable(B.class, true);
        db.createTable(Arrays.asList(A.class, B.class), false); // S4: tipo da chave de B
        A a = new A();
        a.b = new B();
        a.b.code = "k";
        new ZDao<>(db, B.class).insert(a.b);
        new ZDao<>(db, A.class).insert(a);
        new ZDao<>(db, B.class).update(Map.of("text", "new"), List.of(new ZDBFilterEquals(false, "k", "code"))); // S5
        assertEquals("new", new ZDao<>(db, A.class).select(new ZDaoSelect<>(A.class, "r")).get(0).b.text); // S10
        assertTrue(new ZDBInsert("x").setValue("y", false, 1).isParameter("y")); // S7
        assertTrue(new ZDBUpdate("x").setValue("y", false, 1).isParameter("y"));
        db.dropTable(A.class, false);
        db.dropTable(B.class, false);
        db.disconnect();
    }
}
