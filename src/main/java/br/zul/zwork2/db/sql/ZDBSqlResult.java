/*
 * Wraps a JDBC PreparedStatement and its ResultSet as a ZDBResult, and turns each SQLException
 * into the exception prepared by ZLogger. Value reads take 0-based indexes and shift them to
 * JDBC's 1-based columns. getValue and asList first step onto row one if the cursor still sits
 * before it, so a single-row result can be read without calling next. first works on scrollable
 * and forward-only sets alike, while size jumps to the last row and back, so it needs a scrollable
 * set.
 */
package br.zul.zwork2.db.sql;

import br.zul.zwork2.db.ZDBResult;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resultado JDBC. Os índices começam em 0 e, se ninguém chamou next(),
 * a leitura de valores avança sozinha para a primeira linha.
 */
public class ZDBSqlResult extends ZDBResult {

    private final PreparedStatement ps;
    private final ResultSet rs;

    public ZDBSqlResult(PreparedStatement ps, ResultSet rs) {
        this.ps = ps;
        this.rs = rs;
    }

    @Override
    public boolean first() {
        try {
            if (rs.getType() != ResultSet.TYPE_FORWARD_ONLY) {
                return rs.first();
            }
            // A forward-only set can't rewind. If next was never called, this moves to row 1;
            // otherwise it only reports whether the cursor already sits on row 1. E.g. after one
            // next, getRow is 1 and true comes back; after two it is 2 and false comes back.
            return rs.isBeforeFirst() ? rs.next() : rs.getRow() == 1;
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "first()").error.prepareException(ex);
        }
    }

    @Override
    public boolean next() {
        try {
            return rs.next();
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "next()").error.prepareException(ex);
        }
    }

    @Override
    public ZConversionObject getValue(int index) {
        try {
            moveToFirst();
            // Index 0 reads JDBC column 1, index 1 reads column 2, and so on.
            return new ZConversionObject(rs.getObject(index + 1));
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "getValue(int index)").error.prepareException(ex);
        }
    }

    @Override
    public ZConversionObject getValue(String name) {
        try {
            moveToFirst();
            return new ZConversionObject(rs.getObject(name));
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "getValue(String name)").error.prepareException(ex);
        }
    }

    @Override
    public List<ZConversionObject> asList() {
        List<ZConversionObject> result = new ArrayList<>();
        try {
            moveToFirst();
            // After moveToFirst, getRow is 0 only when there is no current row: either next found
            // no rows, or the cursor was already past the end.
            if (rs.getRow() == 0) {
                return result; // nenhuma linha: sem valores
            }
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "asList()").error.prepareException(ex);
        }
        // Takes one value per column label, in column order, all from the current row. The
        // moveToFirst inside each getValue finds the cursor already on a row and does nothing.
        for (int i = 0, size = listNames().size(); i < size; i++) {
            result.add(getValue(i));
        }
        return result;
    }

    @Override
    public List<String> listNames() {
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            List<String> result = new ArrayList<>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                // getColumnLabel gives the SQL alias when there is one, and that label is also
                // what getObject(String) in getValue(String) is looked up by.
                result.add(metaData.getColumnLabel(i));
            }
            return result;
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "listNames()").error.prepareException(ex);
        }
    }

    /**
     * Conta as linhas sem mudar a posição do cursor (precisa de um ResultSet rolável).
     */
    @Override
    public int size() {
        try {
            // The position is saved before last() moves the cursor. isAfterLast is needed too,
            // because getRow is also 0 past the end.
            int row = rs.getRow();
            boolean afterLast = rs.isAfterLast();
            // last() returns false on an empty set, so the count is 0.
            int result = rs.last() ? rs.getRow() : 0;
            // Restores the cursor. Past the end stays past the end, row 0 goes back before the
            // first row, and any other row is reached again with absolute; e.g. on row 3 of 10 the
            // result is 10 and absolute(3) returns to row 3.
            if (afterLast) {
                rs.afterLast();
            } else if (row == 0) {
                rs.beforeFirst();
            } else {
                rs.absolute(row);
            }
            return result;
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "size()").error.prepareException(ex);
        }
    }

    /**
     * Vai para a primeira linha quando ninguém chamou next().
     */
    private void moveToFirst() throws SQLException {
        // Moves only when the cursor is before the first row; once on a row or past the end, reads
        // use the current position.
        if (rs.isBeforeFirst()) {
            rs.next();
        }
    }

    public PreparedStatement getPs() {
        return ps;
    }

    public ResultSet getRs() {
        return rs;
    }

}
