/*
 * Stand-in of the AMap search and location SDKs (their place data): the small table of test
 * places that the POI search and the location client's address lookup work on, in place of the
 * vendor's servers. It is read once from a tab-separated file: the system property uini.places (a
 * file path), else the class-path resource places.tsv, else stubs/data/places.tsv found from the
 * working directory upwards. Columns: id, name, type, lat, lon, province, city, district, adcode,
 * citycode, address; '#' starts a comment line.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    /** One row of the table. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String type;
        public final double lat;
        public final double lon;
        public final String province;
        public final String city;
        public final String district;
        public final String adcode;
        public final String citycode;
        public final String address;

        Place(String[] c) {
            id = c[0];
            name = c[1];
            type = c[2];
            lat = Double.parseDouble(c[3]);
            lon = Double.parseDouble(c[4]);
            province = c[5];
            city = c[6];
            district = c[7];
            adcode = c[8];
            citycode = c[9];
            address = c.length > 10 ? c[10] : "";
        }
    }

    private static List<Place> places;

    private StandInPlaces() {
    }

    /** Every place in the table, in file order (empty when no table can be found). */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /** The place nearest to the point within maxMetres, or null. */
    public static Place nearest(double lat, double lon, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : all()) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d <= bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        try (InputStream in = open()) {
            if (in == null) {
                System.err.println("StandInPlaces: no places table (uini.places, places.tsv, stubs/data/places.tsv)");
                return list;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] cols = line.split("\t", -1);
                if (cols.length < 10) continue;
                try {
                    list.add(new Place(cols));
                } catch (NumberFormatException e) {
                    System.err.println("StandInPlaces: bad row: " + line);
                }
            }
        } catch (IOException e) {
            System.err.println("StandInPlaces: " + e);
        }
        return list;
    }

    private static InputStream open() throws IOException {
        String path = System.getProperty("uini.places");
        if (path != null && !path.isEmpty()) {
            return new FileInputStream(path);
        }
        InputStream in = StandInPlaces.class.getClassLoader() != null
                ? StandInPlaces.class.getClassLoader().getResourceAsStream("places.tsv") : null;
        if (in != null) return in;
        File dir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/data/places.tsv");
            if (f.isFile()) return new FileInputStream(f);
            dir = dir.getParentFile();
        }
        return null;
    }
}
