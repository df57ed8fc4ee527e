package br.zul.zwork2.test.basic;

/**
 * Conexão usada pelos testes do PostgreSQL (scripts/start-databases.sh prepara o servidor).
 * Cada valor pode ser trocado pela propriedade de sistema "zwork2.pg.*" correspondente.
 */
public class ZPostgresqlDBTests {

    /**
     * Read once at class load; changing the property later has no effect.
     */
    public static final String DB_HOST = System.getProperty("zwork2.pg.host", "127.0.0.1");
    /**
     * Integer.getInteger falls back to 5432 when the property is missing or not a valid integer.
     */
    public static final Integer DB_PORT = Integer.getInteger("zwork2.pg.port", 5432);
    public static final String DB_DATA_BASE_NAME = System.getProperty("zwork2.pg.database", "teste");
    public static final String DB_USER_NAME = System.getProperty("zwork2.pg.user", "postgres");
    public static final String DB_PASSWORD = System.getProperty("zwork2.pg.password", "postgres");

}
