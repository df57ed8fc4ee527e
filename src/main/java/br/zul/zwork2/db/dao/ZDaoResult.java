/*
 * Adds two values fixed at construction to the SQL result: a string-to-string translation map and
 * a list of selected names. Both are returned exactly as passed, neither copied nor wrapped.
 */
package br.zul.zwork2.db.dao;

import br.zul.zwork2.db.sql.ZDBSqlResult;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class ZDaoResult extends ZDBSqlResult {
	
	private final Map<String, String> translateMap;
	private final List<String> selectionList;
	
	public ZDaoResult(PreparedStatement ps, ResultSet rs, Map<String, String> translateMap, List<String> selectionList) {
		super(ps, rs);
		this.translateMap = translateMap;
		this.selectionList = selectionList;
	}

	public Map<String, String> getTranslateMap() {
		return(translateMap);
	}
	
	public List<String> getSelectionList() {
		return(selectionList);
	}
	
}
