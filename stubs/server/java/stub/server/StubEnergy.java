/*
 * Stand-in for the plant-monitoring server that the app talks to (test code, not part of the app).
 * This file computes made-up but repeatable energy figures from a plant's capacity and a date.
 */
package stub.server;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Energy model of the stand-in server. A day yields capacity x sun hours x 0.85, where the sun
 * hours follow the season and a per-plant, per-day "weather" factor taken from a hash; power over
 * the day is a sine between sunrise and sunset around 13:00. Days before the plant was built or
 * after now yield nothing; today yields the part up to now.
 */
final class StubEnergy {

    private static final double PR = 0.85;

    private StubEnergy() {
    }

    /** Sun hours of one full day at a plant. */
    static double sunHours(StubData.Plant p, LocalDate d) {
        double season = Math.cos(2 * Math.PI * (d.getDayOfYear() - 172) / 365.25);
        double weather = 0.55 + 0.45 * unit(p.plantSN + "|" + d);
        return (3.0 + 1.5 * season) * weather;
    }

    /** A repeatable number in [0, 1) taken from a text (its hash, well mixed). */
    static double unit(String s) {
        int h = s.hashCode();
        h *= 0x9e3779b1;
        h ^= h >>> 15;
        h *= 0x85ebca77;
        h ^= h >>> 13;
        h *= 0xc2b2ae3d;
        h ^= h >>> 16;
        return (h & 0xffffff) / (double) 0x1000000;
    }

    /** Daylight length in hours. */
    static double dayLength(LocalDate d) {
        return 12 + 4 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 172) / 365.25);
    }

    /** Energy of the whole day in kWh, ignoring the current time. */
    static double fullDay(StubData.Plant p, LocalDate d) {
        return p.capacity * sunHours(p, d) * PR;
    }

    /** Part of the day's light that has passed at hour h (0..1). */
    static double passed(LocalDate d, double h) {
        double len = dayLength(d);
        double x = (h - (13 - len / 2)) / len;
        x = Math.max(0, Math.min(1, x));
        return (1 - Math.cos(Math.PI * x)) / 2;
    }

    /** Energy of a day in kWh as far as known at now. */
    static double day(StubData.Plant p, LocalDate d, LocalDateTime now) {
        if (d.isBefore(LocalDate.parse(p.createDate)) || d.isAfter(now.toLocalDate())) {
            return 0;
        }
        double e = fullDay(p, d);
        if (d.equals(now.toLocalDate())) {
            e = e * passed(d, now.getHour() + now.getMinute() / 60.0);
        }
        return e;
    }

    /** Power in kW at a moment. */
    static double power(StubData.Plant p, LocalDateTime t) {
        LocalDate d = t.toLocalDate();
        if (d.isBefore(LocalDate.parse(p.createDate))) {
            return 0;
        }
        double len = dayLength(d);
        double x = (t.getHour() + t.getMinute() / 60.0 - (13 - len / 2)) / len;
        if (x <= 0 || x >= 1) {
            return 0;
        }
        double peak = fullDay(p, d) * Math.PI / (2 * len);
        return peak * Math.sin(Math.PI * x);
    }

    /** Energy of a month (yyyy-MM) in kWh as far as known at now. */
    static double month(StubData.Plant p, int year, int month, LocalDateTime now) {
        double sum = 0;
        LocalDate d = LocalDate.of(year, month, 1);
        while (d.getMonthValue() == month) {
            sum += day(p, d, now);
            d = d.plusDays(1);
        }
        return sum;
    }

    /** Energy of a year in kWh as far as known at now. */
    static double year(StubData.Plant p, int year, LocalDateTime now) {
        double sum = 0;
        for (int m = 1; m <= 12; m++) {
            sum += month(p, year, m, now);
        }
        return sum;
    }

    /** Energy since the plant was built, in kWh. */
    static double total(StubData.Plant p, LocalDateTime now) {
        double sum = 0;
        for (LocalDate d = LocalDate.parse(p.createDate); !d.isAfter(now.toLocalDate()); d = d.plusDays(1)) {
            sum += day(p, d, now);
        }
        return sum;
    }

    /** House load in kW at a moment: a base load plus morning and evening peaks. */
    static double load(StubData.Plant p, LocalDateTime t) {
        int h = t.getHour();
        double base = p.capacity * 0.08;
        if ((h >= 7 && h < 9) || (h >= 18 && h < 22)) {
            base += p.capacity * 0.12;
        }
        return base;
    }

    /** Battery power in kW, positive while charging, for a plant with a battery of maxPower. */
    static double batteryPower(StubData.Plant p, StubData.Battery b, LocalDateTime t) {
        double surplus = power(p, t) - load(p, t);
        if (surplus > 0) {
            return Math.min(surplus, b.maxPower);
        }
        return Math.max(surplus, -b.maxPower);
    }

    /** Battery state of charge in percent: filling by day, draining by night. */
    static double soc(LocalDateTime t) {
        LocalDate d = t.toLocalDate();
        double h = t.getHour() + t.getMinute() / 60.0;
        double len = dayLength(d);
        double rise = 13 - len / 2;
        double set = 13 + len / 2;
        if (h >= rise && h <= set) {
            return 15 + 80 * passed(d, h);
        }
        double sinceSet = h > set ? h - set : h + 24 - set;
        return Math.max(15, 95 - sinceSet * 6);
    }
}
