/*
 * Stand-in of the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): searches the test
 * places table (com.amap.api.services.core.StandInPlaces) instead of the vendor's web service.
 * A bound search keeps the places within the radius of its centre, nearest first, each with its
 * distance; otherwise the query's city (city code, adcode or name; empty = anywhere) limits them.
 * The keyword matches name, address or type (empty = all), the type matches the type column, and
 * the page (1-based) of pageSize rows goes to the listener on the main thread with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    /** Result code of a search that worked. */
    public static final int SUCCESS = 1000;

    /**
     * This stub never calls onPoiItemSearched, since it has no search by id; the real search
     * reports its id lookups through it.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored in this stub; the real search needs one to reach its web service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches and hands the page to the listener later on the main thread (set the listener before or right after). */
    public void searchPOIAsyn() {
        // The code handed over is always 1000 here, even when no table was found or nothing
        // matched; the real search reports other codes when its request fails.
        final Query q = query;
        final SearchBound b = bound;
        main.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search(q, b);
                if (listener != null) listener.onPoiSearched(result, SUCCESS);
            }
        });
    }

    static PoiResult search(Query q, final SearchBound b) {
        final String keyword = q.getQueryString().trim().toLowerCase(Locale.ROOT);
        String category = q.getCategory().trim();
        String city = q.getCity().trim();
        List<StandInPlaces.Place> hits = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            if (b != null && b.getCenter() != null) {
                if (StandInPlaces.distance(b.getCenter().getLatitude(), b.getCenter().getLongitude(), p.lat, p.lon) > b.getRange()) continue;
            } else if (!city.isEmpty() && !inCity(p, city)) {
                continue;
            }
            if (!keyword.isEmpty() && !(p.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || p.address.toLowerCase(Locale.ROOT).contains(keyword)
                    || p.type.toLowerCase(Locale.ROOT).contains(keyword))) continue;
            if (!category.isEmpty() && !matchesCategory(p, category)) continue;
            hits.add(p);
        }
        if (b != null && b.getCenter() != null) {
            Collections.sort(hits, new Comparator<StandInPlaces.Place>() {
                @Override
                public int compare(StandInPlaces.Place x, StandInPlaces.Place y) {
                    return Double.compare(distanceFrom(b, x), distanceFrom(b, y));
                }
            });
        } else if (!keyword.isEmpty()) {
            // places named after the keyword come before those that only mention it
            List<StandInPlaces.Place> named = new ArrayList<>();
            List<StandInPlaces.Place> others = new ArrayList<>();
            for (StandInPlaces.Place p : hits) {
                (p.name.toLowerCase(Locale.ROOT).contains(keyword) ? named : others).add(p);
            }
            hits = named;
            hits.addAll(others);
        }
        int size = Math.max(1, q.getPageSize());
        int page = Math.max(1, q.getPageNum());
        int pageCount = (hits.size() + size - 1) / size;
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            StandInPlaces.Place p = hits.get(i);
            PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address);
            item.setCityName(p.city);
            if (b != null && b.getCenter() != null) item.setDistance((int) Math.round(distanceFrom(b, p)));
            items.add(item);
        }
        return new PoiResult(q, b, items, pageCount);
    }

    private static double distanceFrom(SearchBound b, StandInPlaces.Place p) {
        return StandInPlaces.distance(b.getCenter().getLatitude(), b.getCenter().getLongitude(), p.lat, p.lon);
    }

    private static boolean inCity(StandInPlaces.Place p, String city) {
        return city.equals(p.citycode) || city.equals(p.adcode) || city.equals(p.city)
                || (city.length() >= 2 && p.city.startsWith(city))
                || (p.adcode.length() >= 4 && city.length() == 6 && city.startsWith(p.adcode.substring(0, 4)));
    }

    private static boolean matchesCategory(StandInPlaces.Place p, String category) {
        for (String c : category.split("\\|")) {
            if (!c.isEmpty() && p.type.contains(c)) return true;
        }
        return false;
    }
}
