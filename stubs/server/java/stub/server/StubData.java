/*
 * Stand-in for the plant-monitoring server that the app talks to (test code, not part of the app).
 * This file holds its data set, read from data.json at start and changed in memory by the calls.
 */
package stub.server;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data set of the stand-in server. Field names match the keys of data.json.
 */
public class StubData {

    boolean selfRegister;
    boolean emailAvailable;
    String privacyText;
    String termsText;
    int defaultCid;
    /** Rate per currency id: 1 base currency = rate units of that currency. */
    Map<String, String> rates = new LinkedHashMap<>();
    List<Currency> currencies = new ArrayList<>();
    List<TimeZone> timeZones = new ArrayList<>();
    List<Country> countries = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Plant> plants = new ArrayList<>();

    static class Currency {
        int cid;
        String text;
    }

    static class TimeZone {
        String value;
        String text;
        boolean dst;
    }

    static class Country {
        String value;
        String text;
        String timeZone;
    }

    static class User {
        String userName;
        String password;
        String mail;
        int userType;
        boolean privacyPending;
        boolean termsPending;
        String remindPassword;
        List<String> plants = new ArrayList<>();
    }

    /** A device registered by SN but not yet connected to a plant. */
    static class Device {
        String deviceSn;
        String deviceName;
        String owner;
    }

    static class Plant {
        String plantSN;
        String plantName;
        double capacity;
        int cid;
        double tariff;
        String country;
        String timeZone;
        boolean dst;
        String city;
        String street;
        String postCode;
        String createDate;
        boolean edi;
        boolean isNew;
        List<Logger> smartLoggers = new ArrayList<>();
        List<Inverter> inverters = new ArrayList<>();
        List<Optimizer> optimizers = new ArrayList<>();
        List<Battery> batteries = new ArrayList<>();
        boolean inverterMeter;
        List<Meter> smartMeters = new ArrayList<>();
        List<Alarm> alarms = new ArrayList<>();
    }

    static class Logger {
        String sn;
        String name;
        String type;
    }

    static class Inverter {
        int id;
        String sn;
        String name;
        String type;
        String logger;
        double rated;
        int pvNum;
        int phases;
        String voltageType;
        String state;
    }

    static class Optimizer {
        String sn;
        String name;
        int inverter;
        boolean online;
    }

    static class Battery {
        String sn;
        String name;
        int inverter;
        double capacity;
        double maxPower;
    }

    static class Meter {
        String sn;
        String name;
        String type;
        boolean connected;
    }

    static class Alarm {
        int id;
        String level;
        String name;
        int inverter;
        String nodeName;
        String occurTime;
        String reason;
        String info;
        String repair;
    }

    /**
     * Reads data.json from the class path next to this class, or else from
     * stubs/server/resources/stub/server/ under the working directory.
     */
    static StubData load() throws IOException {
        try (InputStream in = open("data.json")) {
            StubData data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), StubData.class);
            if (data.rates == null) {
                data.rates = new LinkedHashMap<>();
            }
            return data;
        }
    }

    static InputStream open(String name) throws IOException {
        InputStream in = StubData.class.getResourceAsStream(name);
        if (in == null) {
            in = new FileInputStream("stubs/server/resources/stub/server/" + name);
        }
        return in;
    }

    User user(String name) {
        for (User u : users) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    Plant plant(String sn) {
        for (Plant p : plants) {
            if (p.plantSN.equals(sn)) {
                return p;
            }
        }
        return null;
    }

    /** The plants of a user, in the user's order. */
    List<Plant> plantsOf(User user) {
        List<Plant> list = new ArrayList<>();
        if (user != null) {
            for (String sn : user.plants) {
                Plant p = plant(sn);
                if (p != null) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    Currency currency(int cid) {
        for (Currency c : currencies) {
            if (c.cid == cid) {
                return c;
            }
        }
        return null;
    }

    String currencyText(int cid) {
        Currency c = currency(cid);
        return c == null ? "" : c.text;
    }

    TimeZone timeZone(String value) {
        for (TimeZone t : timeZones) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return timeZones.get(0);
    }

    Country country(String value) {
        for (Country c : countries) {
            if (c.value.equals(value)) {
                return c;
            }
        }
        return null;
    }

    /** Finds an inverter and its plant by the numeric id, or null. */
    Object[] inverter(int id) {
        for (Plant p : plants) {
            for (Inverter i : p.inverters) {
                if (i.id == id) {
                    return new Object[] {p, i};
                }
            }
        }
        return null;
    }

    /** Whether an SN is taken by a device, an inverter, a logger or any other device. */
    boolean snKnown(String sn) {
        for (Device d : devices) {
            if (d.deviceSn.equalsIgnoreCase(sn)) {
                return true;
            }
        }
        for (Plant p : plants) {
            for (Inverter i : p.inverters) {
                if (i.sn.equalsIgnoreCase(sn)) {
                    return true;
                }
            }
            for (Logger l : p.smartLoggers) {
                if (l.sn.equalsIgnoreCase(sn)) {
                    return true;
                }
            }
        }
        return false;
    }

    int nextInverterId() {
        int max = 1000;
        for (Plant p : plants) {
            for (Inverter i : p.inverters) {
                max = Math.max(max, i.id);
            }
        }
        return max + 1;
    }

    String nextPlantSn() {
        long max = 10000000L;
        for (Plant p : plants) {
            try {
                max = Math.max(max, Long.parseLong(p.plantSN.substring(p.plantSN.indexOf('=') + 1)));
            } catch (NumberFormatException e) {
                // a plant SN in another form does not count
            }
        }
        return "NE=" + (max + 1);
    }
}
