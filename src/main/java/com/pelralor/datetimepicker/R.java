package com.pelralor.datetimepicker;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837659;
    }
    public static final class id {
        public static final int datepicker = 2131427572;
        public static final int inputDate = 2131427659;
        public static final int inputDate2 = 2131427660;
        public static final int timepicker = 2131427573;
    }
    public static final class layout {
        public static final int common_datetime = 2130903110;
        public static final int main = 2130903121;
    }
    public static final class string {
        public static final int app_name = 2131165184;
        public static final int endDateTime = 2131165191;
        public static final int startDateTime = 2131165190;
    }
}
