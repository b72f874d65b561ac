/*
 * Parses the raw feed text into lists of tip entries. load splits the text into "key=value"
 * options on ';', then breaks the Today, Past and Option1 values on ',' into entries whose fields
 * are separated by '/'. Past entries are also grouped by their date column divided by 100. Reads
 * go through cellAt, fieldAt and todayFields, which split an entry again on each call, and
 * todayCount stays 0 until setLoaded(true).
 */
package com.evlenix.tips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class TipsData {
    /**
     * Zero-based field positions within one '/'-separated entry.
     */
    public static int
            tipColumn      = 1,
            dateColumn     = 5,
            headlineColumn = 0;
    Map<String, ArrayList<String>> groupedTips;

    private String rawData = "No data";
    private boolean loaded = false;
    private HashMap<String, String> options = new HashMap<>();
    ArrayList<String> todayTips = new ArrayList<>();
    ArrayList<String> pastTips  = new ArrayList<>();
    ArrayList<String> futureTips  = new ArrayList<>();

    // groups past tips by their date column divided by 100
    private void groupTips() {
        groupedTips = new HashMap<>();
        for (int i = 0; i < pastCount(); i++) {
            String line = pastTips.get(i);
            String dateString = fieldAt(line, dateColumn);
            // Dates of zero or one character are skipped. Longer ones must be digits only, or
            // parseInt throws. For example, a date of 20190314 lands in group "201903".
            if (dateString.length() > 1) {
                int numericDate = Integer.parseInt(dateString);
                String group = Integer.toString(numericDate / 100);
                ArrayList<String> tipGroup = groupedTips.get(group);
                if (tipGroup != null) {
                    tipGroup.add(line);
                } else {
                    tipGroup = new ArrayList<>();
                    tipGroup.add(line);
                    groupedTips.put(group, tipGroup);
                }
            }
        }
    }
    private ArrayList<String> splitEntries(String input) {
        ArrayList<String> result = new ArrayList<>();
        if (input == null)
            return result;
        StringTokenizer tk = new StringTokenizer(input, ",");

        while (tk.hasMoreElements()) {
            String line = tk.nextToken();
            // Entries shorter than 10 characters are dropped. Empty ones never appear at all,
            // since StringTokenizer skips empty tokens.
            if (line.length() < 10) continue;
            result.add(line);
        }
        return result;
    }
    private ArrayList<String> splitSlashes(String input) {
        if (input == null)
            return null;
        // StringTokenizer collapses repeated slashes, so an empty field, as in "a//b", is not kept
        // and every field after it moves down one column.
        StringTokenizer tk = new StringTokenizer(input, "/");
        ArrayList<String> result = new ArrayList<>();

        while (tk.hasMoreElements()) {
            String line = tk.nextToken();
            result.add(line);
        }
        return result;
    }
    // parses "key=value" pairs separated by ';'
    private void parseOptions(String line) {
        options.clear();
        StringTokenizer tk = new StringTokenizer(line, ";");
        while( tk.hasMoreElements() )
        {
            String newOption = tk.nextToken();

            // Only the first '=' splits, so "Past=a=b" gives the key "Past" and the value "a=b". A
            // repeated key keeps its last value.
            int separator = newOption.indexOf('=');
            if (separator == -1) continue;

             String key   = newOption.substring(0,separator);
             String value = newOption.substring(separator + 1);
             options.put(key,value);
        }
    }
    public ArrayList<String> collectMonths() {
        ArrayList<String> monthsPresent = new ArrayList<>();
        int lastDate = 0;
        for (int i = 0; i < pastCount(); i++) {
            String dateString = cellAt(i, dateColumn);
            if (dateString.length() > 1) {
                int dateInteger = Integer.parseInt(cellAt(i, dateColumn));
                int month = dateInteger / 100;
                // lastDate holds a full date, hence the /100; a group is added only when it
                // differs from the last one added.
                if (month != lastDate / 100) {
                    monthsPresent.add(Integer.toString(month));
                    lastDate = dateInteger;
                }
            }
        }
        return monthsPresent;
    }
    public Integer pastCount() {
        return pastTips.size();
    }
    public Integer todayCount() {
        // Gated on loaded, unlike pastCount, so today's count stays 0 until TipsHandler calls
        // setLoaded(true) after a successful fetch.
        return (loaded)? todayTips.size() : 0;
    }
    public String cellAt(Integer row, Integer column) {
        // Rows past the end and entries with too few fields both give "" rather than an exception.
        if (row >= pastTips.size()) return "";
        List<String> line = splitSlashes(pastTips.get(row));
        if (line.size() <= column) return "";
        return line.get(column);
    }
    public String fieldAt(String line, Integer column) {
        List<String> record = splitSlashes(line);
        if (record.size() <= column) return "";
        return record.get(column);
    }
    public List<String> todayFields(Integer todayRow) {
        // todayRow must lie within todayTips, because the index is not checked here.
        return splitSlashes(todayTips.get(todayRow));
    }


    public boolean isLoaded() {
        return loaded;
    }
    public void load(String data) {
        rawData = data;
        parseOptions(data);
        // A missing key gives an empty list.
        todayTips = splitEntries(options.get("Today"));
        pastTips = splitEntries(options.get("Past"));
        futureTips = splitEntries(options.get("Option1"));
        collectMonths();
        groupTips();
    }
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


}
