/*
 * Built row by row: mColumn is the row being filled and mRow holds the finished ones. CreateRow
 * must come before any setmColumn. AddRow adds the map itself rather than a copy, so each row
 * needs its own CreateRow.
 */
package com.gartetro.waghbakri.databases;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @Description: The rows of a query result. Each row maps column name to text value in column
 * order. It is filled a row at a time: CreateRow starts a row, setmColumn puts its columns and
 * AddRow appends it. A result without rows holds an empty list.
 */
public class DataHolder {

    private ArrayList<LinkedHashMap<String, String>> mRow = new ArrayList<>();
    private LinkedHashMap<String, String> mColumn;

    public void CreateRow() {
        mColumn = new LinkedHashMap<>();
    }

    public void setmColumn(String columnName, String value) {
        // Insertion order is kept. A second value for the same column name replaces the first in
        // its original place.
        mColumn.put(columnName, value);
    }

    public void AddRow() {
        mRow.add(mColumn);
    }

    public ArrayList<LinkedHashMap<String, String>> getmRow() {
        return mRow;
    }
}
