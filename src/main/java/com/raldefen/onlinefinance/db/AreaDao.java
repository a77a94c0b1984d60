/*
 * Stores and looks up administrative areas in the SQLite "area" table, and also reads area lists
 * from bundled JSON assets. The database methods call open() on the connection shared through
 * BaseDao before each query, and every list query goes through findArea, which maps rows to Area
 * objects and sorts them. Areas form a tree through parentCode, with top-level rows having
 * parentCode '0'. Callers walk from province to city to district by passing the previous level's
 * areaCode. getAllProvince, getPtovinceCity and getCityArea do the same walk from province.json,
 * city.json and area.json without touching the database.
 */
package com.raldefen.onlinefinance.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Area;
import com.belvoria.util.log.Logs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaDao extends BaseDao {

    /**
     * Uses the application context so callers need none; this also reassigns the helper that all
     * DAOs share.
     */
    public AreaDao() {
        super(OnLineApplication.getContext());
    }

    /**
     * Inserts or updates by areaCode: an existing code goes to update, otherwise a new row is
     * inserted. The result is true only when a row was written, and a null area returns false.
     * Booleans are stored as 1 or 0.
     */
    public boolean save(Area area) {
        boolean result = false;
        if (area != null) {
            if (isExistArea(area.getAreaCode())) {
                result = update(area);
            } else {
                open();
                ContentValues cv = new ContentValues();
                cv.put("areaCode", area.getAreaCode());
                cv.put("areaName", area.getAreaName());
                cv.put("parentCode", area.getParentCode());
                cv.put("isMunicipality", area.isMunicipality() ? 1 : 0);
                cv.put("isHotCity", area.isHotCity() ? 1 : 0);
                // insert returns the new row id or -1 on failure, so "> 0" turns that into
                // success.
                result = mDb.insert("area", "", cv) > 0;
            }
        }
        return result;
    }

    /**
     * Rewrites the name, parent and both flags of the row matched by areaCode; the code itself is
     * never changed. Returns false when no row matches, or when an exception (including one from a
     * null area) is thrown and logged.
     */
    public boolean update(Area area) {
        boolean result = true;
        try {
            open();
            ContentValues cv = new ContentValues();
            cv.put("areaName", area.getAreaName());
            cv.put("parentCode", area.getParentCode());
            cv.put("isMunicipality", area.isMunicipality() ? 1 : 0);
            cv.put("isHotCity", area.isHotCity() ? 1 : 0);
            result = mDb.update("area", cv, "areaCode=?", new String[]{area.getAreaCode()}) > 0;
        } catch (Exception ex) {
            result = false;
            Logs.logE(ex);
        }
        return result;
    }

    /**
     * Top-level areas are the rows whose parentCode is the literal '0'.
     */
    public List<Area> findAllProvince() {
        String sql = String.format("select * from %s where parentCode='0'", "area");
        return findArea(sql, null);
    }

    /**
     * Returns the children of the given code. This is the same query as findDistrictByCity, so the
     * level depends only on the code passed.
     */
    public List<Area> findCityByProvince(String province) {
        String sql = String.format("select * from %s where parentCode=?", "area");
        return findArea(sql, new String[]{province});
    }

    /**
     * Works like findCityByProvince, but returns nothing when the given code is one of the six
     * listed parent codes.
     */
    public List<Area> findCityByProvinceSpecial(String province) {
        String sql = String.format("select * from %s where parentCode=? and parentCode not in(110000,120000,310000,500000,810000,820000)", "area");
        return findArea(sql, new String[]{province});
    }

    /**
     * Resolves names top-down into codes: the province by name alone, then the city by name under
     * that province's code, then the area by name under that city's code. Each level is looked up
     * only when the one above matched, so the keys fill in order. For example, an unknown city
     * gives a map holding only KEY_PROVINCE_CODE, and an unknown province gives an empty map. When
     * several rows share a name, the first one after sorting wins.
     */
    public Map<String, String> findAreaByName(String province, String city, String address) {
        Map<String, String> map = new HashMap<String, String>();
        String sql = String.format("select * from %s where areaName=?", "area");
        List<Area> provinces = findArea(sql, new String[]{province});
        if (provinces != null && provinces.size() > 0) {
            Area p = provinces.get(0);
            map.put("KEY_PROVINCE_CODE", p.getAreaCode());
            Area a = null;
            Area c = findAreaByNameAndParentCode(city, p.getAreaCode());
            if (c != null) {
                map.put("KEY_CITY_CODE", c.getAreaCode());
                a = findAreaByNameAndParentCode(address, c.getAreaCode());
            }
            if (a != null) {
                map.put("KEY_AREA_CODE", a.getAreaCode());
            }
        }
        return map;
    }

    /**
     * Returns the first sorted match or null; matching on both name and parent keeps areas that
     * share a name under different parents apart.
     */
    private Area findAreaByNameAndParentCode(String areaName, String parentCode) {
        String sql = String.format("select  * from %s where areaName=? and parentCode=?", "area");
        List<Area> areas = findArea(sql, new String[]{areaName, parentCode});
        if (areas != null && areas.size() > 0) {
            return areas.get(0);
        }
        return null;
    }

    public List<Area> findDistrictByCity(String city) {
        String sql = String.format("select * from %s where parentCode=?", "area");
        return findArea(sql, new String[]{city});
    }

    /**
     * Runs a query, maps each row (including id and the two 0/1 flags) into an Area, then sorts
     * the list by Area's natural ordering. Never returns null: no match gives an empty list. If an
     * exception is thrown, it is logged and the method returns the rows read before it, unsorted.
     * The cursor is closed in every case.
     */
    private List<Area> findArea(String sql, String[] args) {
        List<Area> areas = new ArrayList<Area>();
        Cursor cursor = null;
        try {
            open();
            cursor = mDb.rawQuery(sql, args);
            Area area = null;
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ID));
                String areaCode = cursor.getString(cursor.getColumnIndex("areaCode"));
                String areaName = cursor.getString(cursor.getColumnIndex("areaName"));
                String parentCode = cursor.getString(cursor.getColumnIndex("parentCode"));
                // Any nonzero stored value reads as true.
                boolean isMunicipality = cursor.getInt(cursor.getColumnIndex("isMunicipality")) == 0 ? false : true;
                boolean isHotCity = cursor.getInt(cursor.getColumnIndex("isHotCity")) == 0 ? false : true;
                area = new Area(id, areaCode, areaName, parentCode, isMunicipality, isHotCity);
                areas.add(area);
            }
            Collections.sort(areas);

        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areas;
    }

    /**
     * @param areaCode 地区编码
     * @return true，存在;false，不存在
     */
    private boolean isExistArea(String areaCode) {
        boolean status = false;
        int id = 0;
        Cursor cursor = null;
        try {
            open();
            String sql = String.format("select * from %s where %s=?", "area", "areaCode");
            cursor = mDb.rawQuery(sql.toString(), new String[]{areaCode});
            // The loop reads only the first matching row, and that row counts only if its id is
            // greater than 0.
            while (cursor != null && cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.ID));
                if (id > 0) {
                    status = true;
                }
                break;
            }
        } catch (Exception ex) {
            Logs.logE(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Returns the first row for the code with only areaCode, areaName and parentCode set; id and
     * the flags are not read from the row. An empty or null code, no match, or a logged exception
     * gives null.
     */
    public Area getAreaByCode(String code) {
        Area mArea = null;
        if (!TextUtils.isEmpty(code)) {
            Cursor cursor = null;
            try {
                open();
                String sql = String.format("select * from %s where %s=?", "area", "areaCode");
                cursor = mDb.rawQuery(sql.toString(), new String[]{code});
                String areaCode;
                String areaName;
                String parentCode;
                while (cursor != null && cursor.moveToNext()) {
                    mArea = new Area();
                    areaCode = cursor.getString(cursor.getColumnIndex("areaCode"));
                    areaName = cursor.getString(cursor.getColumnIndex("areaName"));
                    parentCode = cursor.getString(cursor.getColumnIndex("parentCode"));
                    mArea.setAreaCode(areaCode);
                    mArea.setAreaName(areaName);
                    mArea.setParentCode(parentCode);
                    break;
                }
            } catch (Exception ex) {
                Logs.logE(ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return mArea;
    }

    /**
     * 获取所有的一级行政（省）
     */
    public List<Area> getAllProvince(Context context) {
        List<Area> list = new ArrayList<Area>();

        try {
            // The asset holds a JSON array of objects with "name" and "id", and a missing key
            // yields an empty string through optString. A missing asset or bad JSON is printed,
            // and the list then holds only the entries built before the failure.
            InputStream inputStream = context.getAssets().open("province.json");
            String json = getJSonString(inputStream);
            JSONArray sonArray = null;
            sonArray = new JSONArray(json);
            int sonLength = sonArray != null ? sonArray.length() : 0;
            for (int j = 0; j < sonLength; j++) {
                JSONObject s1 = sonArray.getJSONObject(j);
                String areaNam = s1.optString("name");
                String code = s1.optString("id");
                Area area = new Area(areaNam, code);
                list.add(area);
            }
            Collections.sort(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取省下面的所有市
     */
    public List<Area> getPtovinceCity(Context context, String code) {
        JSONArray sonArray = null;
        int sonLength = 0;
        List<Area> list = new ArrayList<Area>();
        try {
            JSONObject q;
            InputStream inputStream = context.getAssets().open("city.json");
            String json = getJSonString(inputStream);
            q = new JSONObject(json);
            // city.json is an object keyed by province code; getJSONArray throws for an unknown
            // code, so the method returns an empty list.
            sonArray = q.getJSONArray(code);
            sonLength = sonArray != null ? sonArray.length() : 0;
            for (int j = 0; j < sonLength; j++) {
                JSONObject s1 = sonArray.getJSONObject(j);
                String areaNam = s1.optString("name");
                String areaCode = s1.optString("id");
                Area area = new Area(areaNam, areaCode, 0);
                list.add(area);
            }
            Collections.sort(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 获取市下面的 所有区
     */
    public List<Area> getCityArea(Context context, String code) {
        List<Area> list = new ArrayList<Area>();
        JSONArray sonArray = null;
        int sonLength = 0;
        try {
            JSONObject q;
            InputStream inputStream = context.getAssets().open("area.json");
            String json = getJSonString(inputStream);
            q = new JSONObject(json);
            // Uses the same layout as city.json but keyed by city code, so an unknown code also
            // gives an empty list.
            sonArray = q.getJSONArray(code);
            sonLength = sonArray != null ? sonArray.length() : 0;
            for (int j = 0; j < sonLength; j++) {
                JSONObject s1 = sonArray.getJSONObject(j);
                String areaNam = s1.optString("name");
                String areaCode = s1.optString("id");
                Area areas = new Area(areaNam, areaCode, 0);
                list.add(areas);
            }
            Collections.sort(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Reads the whole stream line by line with the platform default charset, adding "\n" after
     * each line so the text ends with a newline, and closes the stream in every case. Returns ""
     * on a read error, which the JSON parsers then reject.
     */
    private String getJSonString(InputStream is) {
        try {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuffer sb = new StringBuffer("");
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }
}
