package br.zul.zwork2.test.basic;

/**
 * Conexão usada pelos testes do MySQL/MariaDB (scripts/start-databases.sh prepara o servidor).
 * Cada valor pode ser trocado pela propriedade de sistema "zwork2.mysql.*" correspondente.
 */
public class ZMysqlDBTests {

    /**
     * Read once at class load; changing the property later has no effect.
     */
    public static final String DB_HOST = System.getProperty("zwork2.mysql.host", "127.0.0.1");
    /**
     * Integer.getInteger falls back to 3306 when the property is missing or not a valid integer.
     */
    public static final Integer DB_PORT = Integer.getInteger("zwork2.mysql.port", 3306);
    public static final String DB_DATA_BASE_NAME = System.getProperty("zwork2.mysql.database", "teste");
    public static final String DB_USER_NAME = System.getProperty("zwork2.mysql.user", "zwork2");
    public static final String DB_PASSWORD = System.getProperty("zwork2.mysql.password", "zwork2");

}
