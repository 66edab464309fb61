/*
 * Stand-in for the plant-monitoring server that the app talks to (test code, not part of the app).
 * This file computes the reply of each request code from the data set and the request.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replies of the stand-in server. Single replies are flat objects named as the app's domain fields;
 * lists are {"success":true,"message":"","list":[...]}. Numbers are strings unless the app's field
 * is an int or a boolean.
 */
final class StubReplies {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final int MAX_TRIES = 5;

    private static final int LOCK_MINUTES = 10;

    private static final int MAX_PICTURE = 2 * 1024 * 1024;

    /** Alarm levels from the most to the least severe, as the server names them. */
    private static final String[] LEVELS = {"Critical", "Major", "Minor", "Warning"};

    private static final double CO2_KG_PER_KWH = 0.475;

    private final MonitoringServerStub stub;

    private final StubData data;

    StubReplies(MonitoringServerStub stub) {
        this.stub = stub;
        this.data = stub.data;
    }

    static String imageUrl(StubData.Plant p) {
        return "plantimage/" + p.plantSN + ".png";
    }

    /** Returns a Map (sent as JSON) or a String (sent as it is). */
    Object reply(String code, Map<String, String> in, MonitoringServerStub.Session s, byte[] file) {
        StubData.User user = data.user(s.user);
        switch (code) {
            case "1002":
                return obj("needValidateCode", needCode(in, s) ? "true" : "false",
                        "isSelfRegister", data.selfRegister, "isEmailAvailable", data.emailAvailable);
            case "1004":
                return login(in, s);
            case "1005":
            case "1031":
                return privacy("1005".equals(code), in, s);
            case "1007":
            case "1009":
                s.user = null;
                s.roarand = null;
                return obj("result", "success", "success", true, "message", "");
            case "10012":
                return obj("result", "success");
            case "1029":
                return register(in, s);
            case "1050":
                return parentMail(in);
            case "1006":
                return summary(user);
            case "1037":
                return obj("createTime", TIME.format(stub.now()));
            case "1043":
                return currencyFlag(user, in.get("plantsn"));
            case "1010":
                return unboundDevices(user);
            case "1038":
            case "1039":
            case "1040":
            case "1041":
            case "1042":
                return series(code, user, in);
            case "1008":
                return plantList(user, in);
            case "1013":
                return plantDetail(plant(user, in));
            case "1036":
                return energyFlow(plant(user, in));
            case "1032":
                return equipment(plant(user, in));
            case "1030":
                return plantInfo(plant(user, in));
            case "1049":
                return upload(plant(user, in), file);
            case "1014":
                return loggers(plant(user, in));
            case "1015":
            case "1044":
            case "1028":
                return inverters(code, user, in);
            case "1021":
                return inverterDetail(user, in.get("invertersn"));
            case "1016":
                return optimizers(plant(user, in), in);
            case "1017":
                return optimizerDetail(user, in.get("optimizersn"));
            case "1018":
                return batteries(plant(user, in), in);
            case "1033":
                return inverterMeter(plant(user, in));
            case "1035":
                return smartMeters(plant(user, in), in);
            case "1034":
                return smartMeterDetail(user, in.get("smartMeterSN"));
            case "1019":
            case "1022":
                return alarms(code, user, in);
            case "1023":
                return alarmDetail(user, in);
            case "1026":
                return currencyDetail();
            case "1025":
                return exchangeRates(user);
            case "1027":
                return saveRates(in);
            case "1012":
                return pickers();
            case "1048":
                return timeZoneOf(in.get("sortId"));
            case "1047":
                return obj("message", checkGroupName(in.get("groupName")));
            case "1045":
                return registerDevice(user, in);
            case "1024":
                return createPlant(user, in);
            case "1011":
                return connectDevices(user, in);
            default:
                return "505";
        }
    }

    // ---- login and account ----

    private String terminalKey(Map<String, String> in, MonitoringServerStub.Session s) {
        String t = in.get("terminalCode");
        return t == null || t.isEmpty() ? s.id : t;
    }

    private boolean needCode(Map<String, String> in, MonitoringServerStub.Session s) {
        return stub.verifyCodeRequired() || stub.terminalFailures.getOrDefault(terminalKey(in, s), 0) >= 2;
    }

    private Map<String, Object> login(Map<String, String> in, MonitoringServerStub.Session s) {
        String name = in.getOrDefault("userName", "").trim();
        String password = in.getOrDefault("password", "");
        Long locked = stub.lockedUntil.get(name);
        long nowMs = System.currentTimeMillis();
        if (locked != null && locked > nowMs) {
            return loginFail("151_" + Math.max(1, (locked - nowMs + 59999) / 60000));
        }
        if (!name.equals(s.pendingUser) && needCode(in, s)) {
            String expected = s.verifyCode;
            s.verifyCode = null;
            if (expected == null || !expected.equalsIgnoreCase(in.getOrDefault("veryCode", "").trim())) {
                return loginFail("111");
            }
        }
        StubData.User u = data.user(name);
        if (u == null || !u.password.equals(password)) {
            stub.terminalFailures.merge(terminalKey(in, s), 1, Integer::sum);
            int failures = stub.userFailures.merge(name, 1, Integer::sum);
            if (failures >= MAX_TRIES) {
                stub.userFailures.remove(name);
                stub.lockedUntil.put(name, nowMs + LOCK_MINUTES * 60000L);
                return loginFail("151_" + LOCK_MINUTES);
            }
            return loginFail("132_" + (MAX_TRIES - failures));
        }
        stub.terminalFailures.remove(terminalKey(in, s));
        stub.userFailures.remove(name);
        if (u.privacyPending || u.termsPending) {
            if (name.equals(s.declinedUser)) {
                // the user has just declined: the resent login is refused once
                s.declinedUser = null;
                s.pendingUser = null;
                return loginFail("141");
            }
            s.pendingUser = name;
            Map<String, Object> r = loginFail("");
            r.put("privacyStatement", String.valueOf(u.privacyPending));
            r.put("useOfTerms", String.valueOf(u.termsPending));
            return r;
        }
        s.pendingUser = null;
        s.user = name;
        s.roarand = stub.token(16);
        boolean hasDevices = !devicesOf(u).isEmpty();
        return obj("result", "success", "message", "", "roarand", s.roarand,
                "AppSignatureVersion", "6", "AppInterfaceVersion", "6.0", "AppAccessPermission", "0",
                "PVSystemExChangeRate", ratesMissing(data.plantsOf(u)), "hasAccessDevice", hasDevices,
                "userType", u.userType, "isFunsionHomeData", false,
                "privacyStatement", "false", "useOfTerms", "false",
                "remindPassword", u.remindPassword == null ? "" : u.remindPassword);
    }

    private Map<String, Object> loginFail(String message) {
        return obj("result", "fail", "message", message, "roarand", "", "privacyStatement", "false",
                "useOfTerms", "false", "userType", 0, "isFunsionHomeData", false);
    }

    /**
     * 1005 privacy statement, 1031 terms of use: fetch with agreed="", accept with agreed=true; a
     * decline (agreed=false) is recorded, and the login that the app then resends is refused (141).
     */
    private Map<String, Object> privacy(boolean isPrivacy, Map<String, String> in, MonitoringServerStub.Session s) {
        String agreed = in.getOrDefault("agreed", "");
        if (agreed.isEmpty()) {
            return obj("privacyDetail", isPrivacy ? data.privacyText : data.termsText, "result", "success");
        }
        if (!"true".equals(agreed)) {
            if (s.pendingUser == null) {
                return obj("result", "fail", "message", "");
            }
            s.declinedUser = s.pendingUser;
            return obj("result", "success", "message", "");
        }
        StubData.User u = data.user(s.pendingUser != null ? s.pendingUser : s.user);
        if (u != null) {
            if (isPrivacy) {
                u.privacyPending = false;
            } else {
                u.termsPending = false;
            }
        }
        return obj("result", "success", "message", "");
    }

    private Map<String, Object> register(Map<String, String> in, MonitoringServerStub.Session s) {
        String name = in.getOrDefault("userName", "").trim();
        String pass = in.getOrDefault("pass1", "");
        String mail = in.getOrDefault("mailbox", "").trim();
        String code = in.getOrDefault("veryCodeEmail", "").trim();
        String org = in.getOrDefault("organizationCode", "").trim();
        String expected = s.verifyCode;
        s.verifyCode = null;
        int result;
        if (name.isEmpty()) {
            result = 320;
        } else if (code.isEmpty()) {
            result = 336;
        } else if (expected == null || !expected.equalsIgnoreCase(code)) {
            result = 322;
        } else if (!name.matches("[\\w.@-]+")) {
            result = 331;
        } else if (name.length() < 6) {
            result = 332;
        } else if (data.user(name) != null) {
            result = 321;
        } else if (pass.isEmpty()) {
            result = 334;
        } else if (pass.length() < 8) {
            result = 335;
        } else if (pass.equals(name)) {
            result = 333;
        } else if (mail.isEmpty()) {
            result = 329;
        } else if (!isMail(mail)) {
            result = 324;
        } else if (userByMail(mail) != null) {
            result = 325;
        } else if (!org.isEmpty() && userByMail(org) == null) {
            result = 351;
        } else {
            StubData.User u = new StubData.User();
            u.userName = name;
            u.password = pass;
            u.mail = mail;
            u.userType = "5".equals(in.get("roleId")) ? 5 : 2;
            u.privacyPending = !"1".equals(in.get("privacy"));
            u.termsPending = false;
            u.remindPassword = "";
            data.users.add(u);
            result = 350;
        }
        return obj("result", result, "activationTime", "24");
    }

    /** 1050: the organization code is the e-mail address of an existing account. */
    private Map<String, Object> parentMail(Map<String, String> in) {
        String org = in.getOrDefault("organizationCode", "").trim();
        if (org.isEmpty()) {
            return obj("result", "350");
        }
        if (!isMail(org)) {
            return obj("result", "340");
        }
        if (userByMail(org) == null) {
            return obj("result", "341", "errorMessage", "No account uses the organization code " + org + ".");
        }
        return obj("result", "350");
    }

    private static boolean isMail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    private StubData.User userByMail(String mail) {
        for (StubData.User u : data.users) {
            if (u.mail != null && u.mail.equalsIgnoreCase(mail)) {
                return u;
            }
        }
        return null;
    }

    // ---- overview, currency flag, series ----

    /** A user without plants has no overview: the reply is empty. */
    private Object summary(StubData.User user) {
        LocalDateTime now = stub.now();
        List<StubData.Plant> plants = data.plantsOf(user);
        if (plants.isEmpty()) {
            return "";
        }
        double power = 0;
        double day = 0;
        double total = 0;
        double income = 0;
        for (StubData.Plant p : plants) {
            power += StubEnergy.power(p, now);
            day += StubEnergy.day(p, now.toLocalDate(), now);
            double t = StubEnergy.total(p, now);
            total += t;
            income += toBase(t * p.tariff, p.cid);
        }
        return obj("plantNum", plants.size(), "currentPower", f(power, 3), "dayPower", f(day, 3),
                "totalPower", f(total, 3), "co2reduce", f(total * CO2_KG_PER_KWH, 3),
                "income", Double.isNaN(income) ? "NA" : f(income, 2), "currency", data.currencyText(data.defaultCid),
                "createTime", TIME.format(now), "gridStatus", "Normal");
    }

    private Map<String, Object> currencyFlag(StubData.User user, String plantsn) {
        StubData.Plant p = "0".equals(plantsn) ? null : owned(user, plantsn);
        if (p != null) {
            return obj("currency", data.currencyText(p.cid), "PVSystemExChangeRate", false);
        }
        return obj("currency", data.currencyText(data.defaultCid), "PVSystemExChangeRate", ratesMissing(data.plantsOf(user)));
    }

    /** Income in the base currency, NaN when a rate is missing. Rate r means 1 base = r units. */
    private double toBase(double amount, int cid) {
        if (cid == data.defaultCid) {
            return amount;
        }
        double rate = number(data.rates.get(String.valueOf(cid)), 0);
        return rate > 0 ? amount / rate : Double.NaN;
    }

    private boolean ratesMissing(List<StubData.Plant> plants) {
        for (StubData.Plant p : plants) {
            if (Double.isNaN(toBase(1, p.cid))) {
                return true;
            }
        }
        return false;
    }

    /** 1038 month, 1039 year, 1040 lifetime power, 1041 lifetime income, 1042 day curve. */
    private Object series(String code, StubData.User user, Map<String, String> in) {
        String sn = in.getOrDefault("plantsn", "0");
        List<StubData.Plant> plants = new ArrayList<>();
        if ("0".equals(sn)) {
            plants.addAll(data.plantsOf(user));
        } else if (owned(user, sn) != null) {
            plants.add(owned(user, sn));
        }
        LocalDateTime now = stub.now();
        LocalDate today = now.toLocalDate();
        String currency = plants.size() == 1 ? data.currencyText(plants.get(0).cid) : data.currencyText(data.defaultCid);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (plants.isEmpty()) {
            return list(rows);
        }
        if ("1042".equals(code)) {
            LocalDate d = date(in.get("day"), today);
            if (d.isAfter(today)) {
                return list(rows);
            }
            double total = 0;
            for (StubData.Plant p : plants) {
                total += StubEnergy.day(p, d, now);
            }
            rows.add(obj("date_time", d.toString(), "value", f(total, 3), "currency", currency));
            for (LocalDateTime t = d.atStartOfDay(); t.toLocalDate().equals(d) && !t.isAfter(now); t = t.plusMinutes(15)) {
                double kw = 0;
                for (StubData.Plant p : plants) {
                    kw += StubEnergy.power(p, t);
                }
                rows.add(obj("date_time", TIME.format(t), "value", f(kw, 3)));
            }
            return list(rows);
        }
        double sumPower = 0;
        double sumIncome = 0;
        if ("1038".equals(code)) {
            YearMonth m = month(in.get("month"), today);
            for (LocalDate d = m.atDay(1); d.getMonth() == m.getMonth() && !d.isAfter(today); d = d.plusDays(1)) {
                double[] v = energy(plants, d, d, now);
                rows.add(row(String.format("%02d", d.getDayOfMonth()), v, currency));
                sumPower += v[0];
                sumIncome += v[1];
            }
        } else if ("1039".equals(code)) {
            int year = (int) number(in.get("year"), today.getYear());
            for (int mo = 1; mo <= 12 && !LocalDate.of(year, mo, 1).isAfter(today); mo++) {
                YearMonth m = YearMonth.of(year, mo);
                double[] v = energy(plants, m.atDay(1), m.atEndOfMonth(), now);
                rows.add(row(String.format("%02d", mo), v, currency));
                sumPower += v[0];
                sumIncome += v[1];
            }
        } else {
            LocalDate first = today;
            for (StubData.Plant p : plants) {
                LocalDate c = LocalDate.parse(p.createDate);
                first = c.isBefore(first) ? c : first;
            }
            for (int year = first.getYear(); year <= today.getYear(); year++) {
                double[] v = energy(plants, LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31), now);
                if ("1041".equals(code)) {
                    if (Double.isNaN(v[1])) {
                        return list(new ArrayList<>());
                    }
                    rows.add(obj("date_time", String.valueOf(year), "value", f(v[1], 2), "currency", currency));
                } else {
                    rows.add(obj("date_time", String.valueOf(year), "value", f(v[0], 3)));
                }
                sumPower += v[0];
                sumIncome += v[1];
            }
        }
        if (!rows.isEmpty()) {
            rows.get(0).put("overviewTotalPower", f(sumPower, 3));
            if (!Double.isNaN(sumIncome)) {
                rows.get(0).put("overviewIncome", f(sumIncome, 2));
            }
        }
        return list(rows);
    }

    private static Map<String, Object> row(String label, double[] v, String currency) {
        return obj("date_time", label, "value", f(v[0], 3), "income", Double.isNaN(v[1]) ? "" : f(v[1], 2),
                "currency", currency);
    }

    /** {kWh, income} of the plants from one date to another, both included. */
    private double[] energy(List<StubData.Plant> plants, LocalDate from, LocalDate to, LocalDateTime now) {
        double kwh = 0;
        double income = 0;
        for (StubData.Plant p : plants) {
            double e = 0;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                e += StubEnergy.day(p, d, now);
            }
            kwh += e;
            income += plants.size() == 1 ? e * p.tariff : toBase(e * p.tariff, p.cid);
        }
        return new double[] {kwh, income};
    }

    // ---- plants ----

    private Map<String, Object> plantList(StubData.User user, Map<String, String> in) {
        String filter = in.getOrDefault("plantName", "").trim().toLowerCase(Locale.ROOT);
        LocalDateTime now = stub.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StubData.Plant p : data.plantsOf(user)) {
            if (!filter.isEmpty() && !p.plantName.toLowerCase(Locale.ROOT).contains(filter)) {
                continue;
            }
            rows.add(obj("plantName", p.plantName, "plantSN", p.plantSN, "status", plantStatus(p),
                    "imageUrl", imageUrl(p), "dayPower", f(StubEnergy.day(p, now.toLocalDate(), now), 2), "unit", "kWh",
                    "createTime", p.createDate, "isExistsEDI", String.valueOf(p.edi), "isNew", String.valueOf(p.isNew),
                    "performanceRatio", f(performance(p, now.toLocalDate()), 1) + "%"));
        }
        return list(page(rows, in));
    }

    private Map<String, Object> plantDetail(StubData.Plant p) {
        if (p == null) {
            return obj("message", "fail", "isExistsEDI", false);
        }
        LocalDateTime now = stub.now();
        LocalDate today = now.toLocalDate();
        double power = StubEnergy.power(p, now);
        double day = StubEnergy.day(p, today, now);
        double total = StubEnergy.total(p, now);
        double sun = StubEnergy.sunHours(p, today) * StubEnergy.passed(today, now.getHour() + now.getMinute() / 60.0);
        double season = Math.cos(2 * Math.PI * (today.getDayOfYear() - 172) / 365.25);
        double temperature = 10 + 10 * season + 8 * (p.capacity > 0 ? power / p.capacity : 0);
        StubData.Country c = data.country(p.country);
        Map<String, Object> r = obj("plantName", p.plantName, "plantSN", p.plantSN, "status", plantStatus(p),
                "imageUrl", imageUrl(p), "createTime", TIME.format(now),
                "address", p.street + ", " + p.postCode + " " + p.city + (c == null ? "" : ", " + c.text),
                "currentPower", f(power, 3) + "(kW)", "dayPower", f(day, 3) + "(kWh)",
                "totalPower", f(total, 3) + "(kWh)", "co2reduce", f(total * CO2_KG_PER_KWH / 1000, 3) + "(t)",
                "income", f(day * p.tariff, 2) + " " + data.currencyText(p.cid),
                "performanceRatio", f(performance(p, today), 1) + "%",
                "realEquivalentPower", f(p.capacity > 0 ? day / p.capacity : 0, 2) + "(h)",
                "totalRate", f(p.capacity, 3) + "(kW)",
                "daytotalRadiation", p.edi ? f(sun, 3) + "(kWh/m²)" : "NA",
                "totalRadiation", p.edi ? f(p.capacity > 0 ? 1000 * power / p.capacity / 0.85 : 0, 1) + "(W/m²)" : "NA",
                "windVelocity", p.edi ? f(2 + 3 * fraction(p.plantSN + today), 1) + "(m/s)" : "NA",
                "temperature", p.edi ? f(temperature, 1) + "℃" : "NA",
                "batterySurfaceTemp", p.batteries.isEmpty() ? "NA" : f(temperature + 5, 1) + "℃",
                "inverterNum", String.valueOf(p.inverters.size()),
                "meterNumber", String.valueOf(p.smartMeters.size() + (p.inverterMeter ? 1 : 0)),
                "batteriesNumber", String.valueOf(p.batteries.size()),
                "gridStatus", "Normal", "isExistsEDI", p.edi, "isNew", p.isNew);
        if (!p.batteries.isEmpty()) {
            StubData.Battery b = p.batteries.get(0);
            r.put("batterySOC", f(StubEnergy.soc(now), 1));
            r.put("bothchargepower", f(StubEnergy.batteryPower(p, b, now), 3));
        }
        return r;
    }

    private Map<String, Object> energyFlow(StubData.Plant p) {
        if (p == null) {
            return obj("message", "fail");
        }
        LocalDateTime now = stub.now();
        double pv = StubEnergy.power(p, now);
        double load = StubEnergy.load(p, now);
        double charge = 0;
        Map<String, Object> r = obj("inputFlow", pv > 0 ? "1" : "0", "outputActivePower", f(pv, 3),
                "electricityLoad", f(load, 3), "alarmCode", p.alarms.isEmpty() ? "10" : "20",
                "createTime", TIME.format(now), "currentPower", f(pv, 3),
                "dayPower", f(StubEnergy.day(p, now.toLocalDate(), now), 3),
                "batteryExist", p.batteries.isEmpty() ? "0" : "1",
                "meterExist", p.inverterMeter || !p.smartMeters.isEmpty() ? "1" : "0",
                "isFeSun2000L", "0", "emptyPowerStation", p.inverters.isEmpty() ? "1" : "0");
        if (!p.batteries.isEmpty()) {
            StubData.Battery b = p.batteries.get(0);
            charge = StubEnergy.batteryPower(p, b, now);
            r.putAll(batteryValues(p, b, now));
            r.put("bothChargePower", f(charge, 3));
            r.put("batteryFlow", charge > 0.001 ? "2" : charge < -0.001 ? "1" : "0");
        }
        double export = pv - load - charge;
        r.put("tCurveFlow", export >= 0 ? "1" : "2");
        r.put("outputFlow", export >= 0 ? "2" : "1");
        if ("1".equals(r.get("meterExist"))) {
            boolean three = threePhase(p);
            Map<String, Object> m = meterValues(p, export, now, three);
            r.put("electricMeterType", "1");
            r.put("voltageType", three ? "2" : "1");
            r.put("meterActivePower", f(export, 3));
            r.put("meterAoutputVoltage", m.get("av1"));
            r.put("meterBoutputVoltage", m.get("av2"));
            r.put("meterCoutputVoltage", m.get("av3"));
            r.put("meterAOutputElectricity", m.get("ae1"));
            r.put("meterBOutputElectricity", m.get("ae2"));
            r.put("meterCOutputElectricity", m.get("ae3"));
            r.put("phaseAMeterActivePower", m.get("p1"));
            r.put("phaseBMeterActivePower", m.get("p2"));
            r.put("phaseCMeterActivePower", m.get("p3"));
            r.put("positiveActivePower", m.get("forward"));
            r.put("reverseActivePower", m.get("reverse"));
        }
        return r;
    }

    private Map<String, Object> equipment(StubData.Plant p) {
        if (p == null) {
            return obj("message", "fail", "inverter", false, "optimizer", false, "smartLogger", false,
                    "battery", false, "inverterMeter", false, "smartLoggerMeter", false);
        }
        return obj("inverter", !p.inverters.isEmpty(), "optimizer", !p.optimizers.isEmpty(),
                "smartLogger", !p.smartLoggers.isEmpty(), "battery", !p.batteries.isEmpty(),
                "inverterMeter", p.inverterMeter, "smartLoggerMeter", !p.smartMeters.isEmpty());
    }

    private Map<String, Object> plantInfo(StubData.Plant p) {
        if (p == null) {
            return obj("message", "fail");
        }
        StubData.Country c = data.country(p.country);
        return obj("groupName", p.plantName, "smartCity", data.timeZone(p.timeZone).text, "tariff", f(p.tariff, 4),
                "postCode", p.postCode, "countryName", c == null ? "" : c.text, "city", p.city, "street", p.street,
                "currencyUnitName", data.currencyText(p.cid), "dstEnable", p.dst ? "1" : "0");
    }

    private Map<String, Object> upload(StubData.Plant p, byte[] file) {
        if (p == null || file == null || file.length == 0) {
            return obj("result", "fail", "message", "upload_fail");
        }
        if (file.length > MAX_PICTURE) {
            return obj("result", "fail", "message", "203_5");
        }
        stub.images.put(imageUrl(p), file);
        return obj("result", "success", "message", "");
    }

    // ---- devices ----

    private Map<String, Object> loggers(StubData.Plant p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (p != null) {
            for (StubData.Logger l : p.smartLoggers) {
                rows.add(obj("smartLoggerName", l.name, "smartLoggerSN", l.sn, "smartLoggerType", l.type));
            }
        }
        return list(rows);
    }

    /** 1015 inverters not under a SmartLogger, 1044 all inverters (paged), 1028 those of one logger. */
    private Map<String, Object> inverters(String code, StubData.User user, Map<String, String> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        LocalDateTime now = stub.now();
        String logger = in.get("smartLoggerSN");
        for (StubData.Plant p : data.plantsOf(user)) {
            boolean wanted = "1028".equals(code) || p.plantSN.equals(in.get("plantsn"));
            for (StubData.Inverter i : p.inverters) {
                boolean match = "1028".equals(code) ? i.logger != null && i.logger.equals(logger)
                        : "1044".equals(code) || i.logger == null || i.logger.isEmpty();
                if (wanted && match) {
                    rows.add(obj("inverterSN", i.id, "inverterName", i.name, "createTime", TIME.format(now),
                            "dayPower", f(share(p, i) * StubEnergy.day(p, now.toLocalDate(), now), 2), "unit", "kWh",
                            "inverterStatus", inverterState(p, i, now), "status", inverterStatus(p, i),
                            "inverterType", i.type));
                }
            }
        }
        return list("1015".equals(code) ? rows : page(rows, in));
    }

    private Map<String, Object> inverterDetail(StubData.User user, String id) {
        Object[] found = data.inverter((int) number(id, -1));
        if (found == null || !data.plantsOf(user).contains(found[0])) {
            return obj("message", "fail", "pvNum", "0", "gridData", obj("connectState", "single", "voltageType", "1"));
        }
        StubData.Plant p = (StubData.Plant) found[0];
        StubData.Inverter i = (StubData.Inverter) found[1];
        LocalDateTime now = stub.now();
        double kw = share(p, i) * StubEnergy.power(p, now);
        Map<String, Object> r = obj("sn", i.sn, "inverterSN", String.valueOf(i.id), "inverterName", i.name,
                "inverterStatus", inverterState(p, i, now), "inverterType", i.type, "status", inverterStatus(p, i),
                "currentPower", f(kw, 3) + "(kW)",
                "dayPower", f(share(p, i) * StubEnergy.day(p, now.toLocalDate(), now), 3) + "(kWh)",
                "totalPower", f(share(p, i) * StubEnergy.total(p, now), 3) + "(kWh)",
                "ratedPower", f(i.rated, 3) + "(kW)", "pvNum", String.valueOf(i.pvNum),
                "createTime", TIME.format(now));
        for (int n = 1; n <= i.pvNum; n++) {
            double volts = kw > 0 ? 560 + 12 * n + 20 * fraction(i.sn + n + now.toLocalDate()) : 0;
            r.put("pv" + n + "Voltage", f(volts, 1));
            r.put("pv" + n + "Electricity", f(volts > 0 ? kw * 1000 / i.pvNum / volts : 0, 2));
        }
        Map<String, Object> m = meterValues(p, kw, now, i.phases == 3);
        Map<String, Object> grid = obj("connectState", i.phases == 3 ? "three" : "single",
                "voltageType", i.voltageType, "av1", m.get("av1"), "ae1", m.get("ae1"));
        if (i.phases == 3) {
            String line = "2".equals(i.voltageType) ? "line" : "phase";
            grid.put("av1", m.get(line + "1"));
            grid.put("av2", m.get(line + "2"));
            grid.put("av3", m.get(line + "3"));
            grid.put("ae2", m.get("ae2"));
            grid.put("ae3", m.get("ae3"));
        }
        r.put("gridData", grid);
        return r;
    }

    private Map<String, Object> optimizers(StubData.Plant p, Map<String, String> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (p != null) {
            LocalDateTime now = stub.now();
            for (StubData.Optimizer o : p.optimizers) {
                StubData.Inverter i = inverterOf(p, o.inverter);
                rows.add(obj("optimizerSN", o.sn, "optimizerName", o.name,
                        "optimizerStatus", o.online ? "Online" : "Offline", "status", o.online ? "Normal" : "Abnormal",
                        "totalPowerGeneration", f(o.online ? optimizerShare(p, i) * StubEnergy.total(p, now) : 0, 2),
                        "unit", "kWh", "createTime", TIME.format(now), "inverterSN", String.valueOf(o.inverter),
                        "inverterName", i == null ? "" : i.name, "inverterType", i == null ? "" : i.type));
            }
        }
        return list(page(rows, in));
    }

    private Map<String, Object> optimizerDetail(StubData.User user, String sn) {
        LocalDateTime now = stub.now();
        for (StubData.Plant p : data.plantsOf(user)) {
            for (StubData.Optimizer o : p.optimizers) {
                if (o.sn.equals(sn)) {
                    StubData.Inverter i = inverterOf(p, o.inverter);
                    double w = o.online ? optimizerShare(p, i) * StubEnergy.power(p, now) * 1000 : 0;
                    double vin = w > 0 ? 38 + 2 * fraction(o.sn + now.getHour()) : 0;
                    double vout = w > 0 ? 45 : 0;
                    return obj("optimizerSN", o.sn, "optimizerName", o.name, "createTime", TIME.format(now),
                            "runState", o.online ? (w > 0 ? "Running" : "Standby") : "Offline",
                            "alarmfaultcode", o.online ? "0" : "2064", "groundVoltage", f(w > 0 ? 0.4 : 0, 1),
                            "inputVoltage", f(vin, 1), "inputCurrent", f(vin > 0 ? w / vin : 0, 2),
                            "outputVoltage", f(vout, 1), "outputCurrent", f(vout > 0 ? w * 0.99 / vout : 0, 2),
                            "outputPower", f(w * 0.99, 1), "temperature", f(o.online ? 25 + w / 40 : 0, 1));
                }
            }
        }
        return obj("message", "fail");
    }

    private Map<String, Object> batteries(StubData.Plant p, Map<String, String> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (p != null) {
            LocalDateTime now = stub.now();
            for (StubData.Battery b : p.batteries) {
                Map<String, Object> r = batteryValues(p, b, now);
                StubData.Inverter i = inverterOf(p, b.inverter);
                r.put("inverterName", i == null ? "" : i.name);
                r.put("bothchargepower", f(StubEnergy.batteryPower(p, b, now), 3));
                r.put("currentPower", r.get("bothchargepower"));
                r.put("createTime", TIME.format(now));
                rows.add(r);
            }
        }
        return list(page(rows, in));
    }

    private Map<String, Object> batteryValues(StubData.Plant p, StubData.Battery b, LocalDateTime now) {
        double charge = StubEnergy.batteryPower(p, b, now);
        double day = StubEnergy.day(p, now.toLocalDate(), now);
        double hours = now.getHour() + now.getMinute() / 60.0;
        return obj("batterySOC", f(StubEnergy.soc(now), 1), "batterySOH", "98.0",
                "batteryRunState", charge > 0.001 ? "Charging" : charge < -0.001 ? "Discharging" : "Standby",
                "batteryBothChargeMode", "Maximum self-consumption", "batteryBusVoltage", f(charge == 0 ? 0 : 452.6, 1),
                "daylyCharge", f(Math.min(b.capacity * 0.9, day * 0.3), 2),
                "daylyDischarge", f(b.capacity * 0.5 * hours / 24, 2));
    }

    private Map<String, Object> inverterMeter(StubData.Plant p) {
        if (p == null || !p.inverterMeter) {
            return obj("message", "fail");
        }
        LocalDateTime now = stub.now();
        double charge = p.batteries.isEmpty() ? 0 : StubEnergy.batteryPower(p, p.batteries.get(0), now);
        double export = StubEnergy.power(p, now) - StubEnergy.load(p, now) - charge;
        boolean three = threePhase(p);
        Map<String, Object> m = meterValues(p, export, now, three);
        return obj("electricMeterType", 1, "voltageType", three ? "2" : "1",
                "meterAOutputVoltage", m.get("av1"), "meterBOutputVoltage", m.get("av2"), "meterCOutputVoltage", m.get("av3"),
                "meterAOutputElectricity", m.get("ae1"), "meterBOutputElectricity", m.get("ae2"),
                "meterCOutputElectricity", m.get("ae3"), "phaseAMeterActivePower", m.get("p1"),
                "phaseBMeterActivePower", m.get("p2"), "phaseCMeterActivePower", m.get("p3"),
                "positiveActivePower", m.get("forward"), "reverseActivePower", m.get("reverse"),
                "meterActivePower", f(export, 3), "createTime", TIME.format(now));
    }

    private Map<String, Object> smartMeters(StubData.Plant p, Map<String, String> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (p != null) {
            LocalDateTime now = stub.now();
            for (StubData.Meter sm : p.smartMeters) {
                Map<String, Object> m = meterValues(p, export(p, now), now, true);
                rows.add(obj("connect", sm.connected ? "1" : "0", "activePower", sm.connected ? f(export(p, now), 3) : "0.000",
                        "acelectricity", m.get("forward"), "smartMeterSN", sm.sn, "smartMeterName", sm.name,
                        "smartMeterType", sm.type));
            }
        }
        return list(page(rows, in));
    }

    private Map<String, Object> smartMeterDetail(StubData.User user, String sn) {
        LocalDateTime now = stub.now();
        for (StubData.Plant p : data.plantsOf(user)) {
            for (StubData.Meter sm : p.smartMeters) {
                if (sm.sn.equals(sn)) {
                    double kw = sm.connected ? export(p, now) : 0;
                    Map<String, Object> m = meterValues(p, kw, now, true);
                    return obj("nodename", sm.name, "nodeType", sm.type, "connect", sm.connected ? "1" : "0",
                            "realTimeState", sm.connected ? "Normal" : "Disconnected", "checkState", "Synchronized",
                            "AoutputVoltage", m.get("phase1"), "BoutputVoltage", m.get("phase2"), "CoutputVoltage", m.get("phase3"),
                            "ABoutputVoltage", m.get("line1"), "BCoutputVoltage", m.get("line2"), "CAoutputVoltage", m.get("line3"),
                            "AOutputElectricity", m.get("ae1"), "BOutputElectricity", m.get("ae2"), "COutputElectricity", m.get("ae3"),
                            "activePower", f(kw, 3), "reactivePower", f(Math.abs(kw) * 0.05, 3),
                            "acelectricity", m.get("forward"), "reelectricity", m.get("reverse"),
                            "powerFactor", "0.998", "apparentpower", f(Math.abs(kw) * 1.002, 3));
                }
            }
        }
        return obj("message", "fail");
    }

    private double export(StubData.Plant p, LocalDateTime now) {
        double charge = p.batteries.isEmpty() ? 0 : StubEnergy.batteryPower(p, p.batteries.get(0), now);
        return StubEnergy.power(p, now) - StubEnergy.load(p, now) - charge;
    }

    /** Grid or meter readings for a power in kW: phase and line voltages, currents, phase powers. */
    private Map<String, Object> meterValues(StubData.Plant p, double kw, LocalDateTime now, boolean three) {
        Map<String, Object> m = new LinkedHashMap<>();
        int phases = three ? 3 : 1;
        for (int n = 1; n <= 3; n++) {
            double v = 229 + 3 * fraction(p.plantSN + n + now.getHour() + now.getMinute());
            boolean used = n <= phases;
            m.put("phase" + n, used ? f(v, 1) : "");
            m.put("line" + n, used ? f(v * Math.sqrt(3), 1) : "");
            m.put("av" + n, used ? f(v, 1) : "");
            m.put("ae" + n, used ? f(Math.abs(kw) * 1000 / phases / v, 2) : "");
            m.put("p" + n, used ? f(kw / phases, 3) : "");
        }
        double total = StubEnergy.total(p, now);
        m.put("forward", f(total * 0.25, 2));
        m.put("reverse", f(total * 0.55, 2));
        return m;
    }

    // ---- alarms ----

    /** 1019 alarms of a plant, 1022 alarms of an inverter. */
    private Map<String, Object> alarms(String code, StubData.User user, Map<String, String> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int inverter = (int) number(in.get("inverterSN"), -1);
        for (StubData.Plant p : data.plantsOf(user)) {
            for (StubData.Alarm a : p.alarms) {
                boolean match = "1019".equals(code) ? p.plantSN.equals(in.get("plantsn")) : a.inverter == inverter;
                for (int c = 0; match && c < stub.alarmCopies(); c++) {
                    rows.add(alarmRow(p, a));
                }
            }
        }
        return list(page(rows, in));
    }

    private Map<String, Object> alarmRow(StubData.Plant p, StubData.Alarm a) {
        StubData.Inverter i = inverterOf(p, a.inverter);
        return obj("alarmlevel", a.level, "alarmName", a.name, "alarmsn", a.id,
                "alarmdevsn", i == null ? "" : i.name, "nodeName", a.nodeName, "occurTime", a.occurTime,
                "childNodeSN", a.id, "equipmentSN", i == null ? "" : i.sn);
    }

    private Map<String, Object> alarmDetail(StubData.User user, Map<String, String> in) {
        int id = (int) number(in.get("childNodeSN"), -1);
        for (StubData.Plant p : data.plantsOf(user)) {
            for (StubData.Alarm a : p.alarms) {
                Map<String, Object> r = alarmRow(p, a);
                if (a.id == id || (id < 0 && r.get("equipmentSN").equals(in.get("equipmentSN"))
                        && r.get("alarmdevsn").equals(in.get("alarmdevsn")))) {
                    r.put("alarmID", a.id);
                    r.put("alarmReasonCN", a.reason);
                    r.put("infoFormatCN", a.info);
                    r.put("plantName", p.plantName);
                    r.put("proposedrepairactions", a.repair);
                    return r;
                }
            }
        }
        return obj("message", "fail");
    }

    // ---- currency ----

    private Map<String, Object> currencyDetail() {
        List<Map<String, Object>> options = new ArrayList<>();
        for (StubData.Currency c : data.currencies) {
            options.add(obj("value", c.cid, "text", c.text));
        }
        return obj("defaultCid", data.defaultCid, "options", options);
    }

    /** The currencies of the user's plants, with their rate to the base currency ("" if unset). */
    private Map<String, Object> exchangeRates(StubData.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (StubData.Plant p : data.plantsOf(user)) {
            if (!seen.contains(p.cid)) {
                seen.add(p.cid);
                String rate = p.cid == data.defaultCid ? "1.0000" : data.rates.getOrDefault(String.valueOf(p.cid), "");
                rows.add(obj("exchangeRate", rate, "plantCid", p.cid, "textValue", data.currencyText(p.cid)));
            }
        }
        return list(rows);
    }

    /** 1027: pvCid becomes the base currency; exchangeRateOptions holds the rates to it. */
    private Map<String, Object> saveRates(Map<String, String> in) {
        int base = (int) number(in.get("pvCid"), -1);
        JsonArray rows;
        try {
            JsonElement e = JsonParser.parseString(in.getOrDefault("exchangeRateOptions", "[]"));
            rows = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return obj("tipMsg", "fail");
        }
        if (data.currency(base) == null) {
            return obj("tipMsg", "currency_deleted");
        }
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("plantCid") || data.currency(o.get("plantCid").getAsInt()) == null) {
                return obj("tipMsg", "currency_deleted");
            }
        }
        if (base != data.defaultCid) {
            data.rates.clear();
            data.defaultCid = base;
        }
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            int cid = o.get("plantCid").getAsInt();
            String rate = o.has("exchangeRate") && !o.get("exchangeRate").isJsonNull() ? o.get("exchangeRate").getAsString() : "";
            if (cid != base && number(rate.replace(',', '.'), 0) > 0) {
                data.rates.put(String.valueOf(cid), f(number(rate.replace(',', '.'), 0), 4));
            }
        }
        return obj("tipMsg", "pass");
    }

    // ---- new plant and device access ----

    private Map<String, Object> pickers() {
        List<Map<String, Object>> zones = new ArrayList<>();
        for (StubData.TimeZone t : data.timeZones) {
            zones.add(obj("text", t.text, "value", t.value, "dst", t.dst));
        }
        List<Map<String, Object>> countries = new ArrayList<>();
        for (StubData.Country c : data.countries) {
            countries.add(obj("text", c.text, "value", c.value, "dst", false));
        }
        List<Map<String, Object>> currencies = new ArrayList<>();
        for (StubData.Currency c : data.currencies) {
            currencies.add(obj("text", c.text, "value", String.valueOf(c.cid), "dst", false));
        }
        return obj("smartCity", zones, "country", countries, "currencyUnit", currencies);
    }

    private Map<String, Object> timeZoneOf(String country) {
        StubData.Country c = data.country(country == null ? "" : country);
        return c == null ? obj("message", "") : obj("timeZone", c.timeZone);
    }

    /** "pass", or 313 empty, 311 longer than 64 characters, 312 already used. */
    private String checkGroupName(String name) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty()) {
            return "313";
        }
        if (name.length() > 64) {
            return "311";
        }
        for (StubData.Plant p : data.plants) {
            if (p.plantName.equalsIgnoreCase(name)) {
                return "312";
            }
        }
        return "pass";
    }

    /** 1045: "360" registered, "361" SN malformed, "362" SN already known. */
    private Map<String, Object> registerDevice(StubData.User user, Map<String, String> in) {
        String sn = in.getOrDefault("deviceSN", "").trim();
        String name = in.getOrDefault("deviceName", "").trim();
        if (!sn.matches("[A-Za-z0-9]{6,32}")) {
            return obj("result", "361");
        }
        if (data.snKnown(sn)) {
            return obj("result", "362");
        }
        StubData.Device d = new StubData.Device();
        d.deviceSn = sn;
        d.deviceName = name.isEmpty() ? sn : name;
        d.owner = user.userName;
        data.devices.add(d);
        return obj("result", "360");
    }

    private Map<String, Object> unboundDevices(StubData.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StubData.Device d : devicesOf(user)) {
            rows.add(obj("deviceSn", d.deviceSn, "deviceName", d.deviceName));
        }
        return list(rows);
    }

    private List<StubData.Device> devicesOf(StubData.User user) {
        List<StubData.Device> list = new ArrayList<>();
        for (StubData.Device d : data.devices) {
            if (user != null && user.userName.equals(d.owner)) {
                list.add(d);
            }
        }
        return list;
    }

    private Map<String, Object> createPlant(StubData.User user, Map<String, String> in) {
        String check = checkGroupName(in.get("groupName"));
        if (!"pass".equals(check)) {
            return obj("message", check);
        }
        List<JsonObject> devices = deviceRows(in.get("snAndStrPowerStr"));
        if (devices == null || !allUnbound(user, devices)) {
            return obj("message", "fail", "failMessage", "367");
        }
        double tariff = number(in.getOrDefault("tariff", "").replace(',', '.'), -1);
        if (tariff <= 0) {
            return obj("message", "314");
        }
        StubData.Plant p = new StubData.Plant();
        p.plantSN = data.nextPlantSn();
        p.plantName = in.get("groupName").trim();
        p.cid = (int) number(in.get("currencyUnit"), data.defaultCid);
        p.tariff = tariff;
        p.country = in.getOrDefault("countryId", "");
        StubData.Country c = data.country(p.country);
        p.timeZone = in.getOrDefault("cityId", c == null ? data.timeZones.get(0).value : c.timeZone);
        p.dst = "1".equals(in.get("dtsEnable"));
        p.city = in.getOrDefault("city", "");
        p.street = in.getOrDefault("street", "");
        p.postCode = in.getOrDefault("postCode", "");
        p.createDate = stub.now().toLocalDate().toString();
        p.isNew = true;
        addInverters(user, p, devices);
        data.plants.add(p);
        user.plants.add(p.plantSN);
        stub.images.put(imageUrl(p), StubImages.plant(p.plantSN));
        return obj("message", "pass", "plantsn", p.plantSN);
    }

    private Map<String, Object> connectDevices(StubData.User user, Map<String, String> in) {
        StubData.Plant p = owned(user, in.get("plantsn"));
        if (p == null) {
            return obj("message", "302");
        }
        List<JsonObject> devices = deviceRows(in.get("snAndStrPowerStr"));
        if (devices == null || devices.isEmpty() || !allUnbound(user, devices)) {
            return obj("message", "unpass");
        }
        addInverters(user, p, devices);
        return obj("message", "pass");
    }

    /** Parses snAndStrPowerStr: [{"devicesn":..,"deviceName":..,"stringPower":..}]; null if malformed. */
    private static List<JsonObject> deviceRows(String json) {
        List<JsonObject> rows = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return rows;
        }
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            return rows;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean allUnbound(StubData.User user, List<JsonObject> rows) {
        for (JsonObject o : rows) {
            if (unbound(user, text(o, "devicesn")) == null) {
                return false;
            }
        }
        return true;
    }

    private StubData.Device unbound(StubData.User user, String sn) {
        for (StubData.Device d : devicesOf(user)) {
            if (d.deviceSn.equalsIgnoreCase(sn)) {
                return d;
            }
        }
        return null;
    }

    /** Turns unbound devices into inverters of the plant; their string power adds to its capacity. */
    private void addInverters(StubData.User user, StubData.Plant p, List<JsonObject> rows) {
        for (JsonObject o : rows) {
            StubData.Device d = unbound(user, text(o, "devicesn"));
            double kw = number(text(o, "stringPower").replace(',', '.'), 5);
            StubData.Inverter i = new StubData.Inverter();
            i.id = data.nextInverterId();
            i.sn = d.deviceSn;
            String name = text(o, "deviceName");
            i.name = name.isEmpty() ? d.deviceName : name;
            i.type = "sun2000";
            i.logger = "";
            i.rated = kw;
            i.pvNum = 2;
            i.phases = 3;
            i.voltageType = "1";
            i.state = "On-grid";
            p.inverters.add(i);
            p.capacity += kw;
            data.devices.remove(d);
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    // ---- helpers ----

    private StubData.Plant plant(StubData.User user, Map<String, String> in) {
        StubData.Plant p = owned(user, in.get("plantsn"));
        return p != null ? p : owned(user, in.get("plantSN"));
    }

    private StubData.Plant owned(StubData.User user, String sn) {
        if (user == null || sn == null || !user.plants.contains(sn)) {
            return null;
        }
        return data.plant(sn);
    }

    private static StubData.Inverter inverterOf(StubData.Plant p, int id) {
        for (StubData.Inverter i : p.inverters) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    private static boolean threePhase(StubData.Plant p) {
        return p.inverters.isEmpty() || p.inverters.get(0).phases == 3;
    }

    private static double share(StubData.Plant p, StubData.Inverter i) {
        double sum = 0;
        for (StubData.Inverter x : p.inverters) {
            sum += x.rated;
        }
        return sum > 0 ? i.rated / sum : 0;
    }

    private static double optimizerShare(StubData.Plant p, StubData.Inverter i) {
        if (i == null) {
            return 0;
        }
        int n = 0;
        for (StubData.Optimizer o : p.optimizers) {
            n += o.inverter == i.id ? 1 : 0;
        }
        return n > 0 ? share(p, i) / n : 0;
    }

    private static String worst(List<StubData.Alarm> alarms, int inverter) {
        for (String level : LEVELS) {
            for (StubData.Alarm a : alarms) {
                if ((inverter < 0 || a.inverter == inverter) && level.equals(a.level)) {
                    return level;
                }
            }
        }
        return "Normal";
    }

    private static String plantStatus(StubData.Plant p) {
        return worst(p.alarms, -1);
    }

    private static String inverterStatus(StubData.Plant p, StubData.Inverter i) {
        return worst(p.alarms, i.id);
    }

    private static String inverterState(StubData.Plant p, StubData.Inverter i, LocalDateTime now) {
        return StubEnergy.power(p, now) > 0 ? i.state : "Standby: no irradiation";
    }

    /** Performance ratio in percent, varying a little per plant and day. */
    private static double performance(StubData.Plant p, LocalDate d) {
        return 80 + 8 * fraction(p.plantSN + "pr" + d);
    }

    private static double fraction(String s) {
        return StubEnergy.unit(s);
    }

    private static LocalDate date(String s, LocalDate fallback) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static YearMonth month(String s, LocalDate fallback) {
        try {
            return YearMonth.parse(s.trim());
        } catch (RuntimeException e) {
            return YearMonth.from(fallback);
        }
    }

    private static double number(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String f(double v, int decimals) {
        if (Math.abs(v) < 0.5 * Math.pow(10, -decimals)) {
            v = 0;
        }
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    /** One page of rows by pageSize and start (or currentPage); all rows without pageSize. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> in) {
        int size = (int) number(in.get("pageSize"), 0);
        if (size <= 0) {
            return rows;
        }
        int page = (int) number(in.get("currentPage"), 1);
        int start = (int) number(in.get("start"), size * (Math.max(page, 1) - 1));
        if (start < 0 || start >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + size)));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        return obj("success", true, "message", "", "list", rows);
    }
}
