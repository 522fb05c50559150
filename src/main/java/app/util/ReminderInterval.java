/*
 * Lists reminder interval choices. Timed ones give their length in minutes, while ALWAYS, NEVER
 * and CLOSE_NOW give -1 as they carry no duration.
 */
package app.util;

public enum ReminderInterval {

    MIN_5 {
        @Override
        public int getMinutes() {
            return 5;
        }
    },
    HOUR_1 {
        @Override
        public int getMinutes() {
            return 60;
        }
    },
    HOUR_3 {
        @Override
        public int getMinutes() {
            return 180;
        }
    },
    HOUR_24 {
        @Override
        public int getMinutes() {
            return 1440;
        }
    },
    ALWAYS {
        @Override
        public int getMinutes() {
            return -1;
        }
    },
    NEVER {
        @Override
        public int getMinutes() {
            return -1;
        }
    },
    CLOSE_NOW {
        @Override
        public int getMinutes() {
            return -1;
        }
    };

    /**
     * Callers must treat -1 as meaning no duration rather than as a minute count.
     */
    public abstract int getMinutes();

    /**
     * Expects an exact constant name such as "HOUR_3"; any unknown name falls back to HOUR_1.
     */
    public static ReminderInterval parse(String reminderInterval) {
        try {
            return ReminderInterval.valueOf(reminderInterval);
        } catch (IllegalArgumentException e) {
            return ReminderInterval.HOUR_1;
        }
    }
}
