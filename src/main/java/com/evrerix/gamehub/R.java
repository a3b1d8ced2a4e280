package com.evrerix.gamehub;

public final class R {
    private R() {}

    public static final class drawable {
        public static int app_icon = 2131165306;
        public static int background = 2131165309;
        public static int banner = 2131165310;
        public static int bingo_bg = 2131165311;
        public static int raffle_bg = 2131165416;
        public static int spin_button_bg = 2131165417;
        public static int wheel_bg = 2131165421;

        private drawable() {}
    }

    public static final class id {
        public static int btnSpin = 2131230819;
        public static int ivPointer = 2131230958;
        public static int luckyWheelView = 2131230971;
        public static int tvWinner = 2131231210;
        public static int wheelContainer = 2131231226;
        public static int winnerCard = 2131231227;

        private id() {}
    }

    public static final class layout {
        public static int activity_lucky_wheel = 2131427356;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {}
    }

    public static final class style {
        public static int Theme_GameHub = 2131755564;

        private style() {}
    }
}
