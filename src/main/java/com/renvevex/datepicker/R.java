package com.renvevex.datepicker;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int renvevex_date_picker_dialog = 2131427448;
        public static final int renvevex_date_picker_done_button = 2131427449;
        public static final int renvevex_date_picker_header_view = 2131427450;
        public static final int renvevex_date_picker_selected_date = 2131427451;
        public static final int renvevex_year_label_text_view = 2131427452;

        private layout() {
        }
    }

    public static final class id {
        public static final int animator = 2131296301;
        public static final int datePickerHeader = 2131296345;
        public static final int dateTv = 2131296346;
        public static final int date_picker_day = 2131296348;
        public static final int date_picker_month = 2131296350;
        public static final int date_picker_month_and_day = 2131296351;
        public static final int date_picker_year = 2131296352;
        public static final int day_picker_selected_date_layout = 2131296354;
        public static final int done = 2131296369;

        private id() {
        }
    }

    public static final class color {
        public static final int calendar_header = 2131099692;
        public static final int date_picker_text_normal = 2131099719;
        public static final int date_picker_view_animator = 2131099720;
        public static final int done_text_color_disabled = 2131099743;
        public static final int done_text_color_normal = 2131099744;
        public static final int line_background = 2131099758;
        public static final int renvevex_done_text_color = 2131099813;
        public static final int white = 2131099856;

        private color() {
        }
    }

    public static final class dimen {
        public static final int date_picker_component_width = 2131165929;
        public static final int date_picker_header_height = 2131165930;
        public static final int date_picker_header_text_size = 2131165931;
        public static final int date_picker_view_animator_height = 2131165932;
        public static final int day_number_select_circle_radius = 2131165933;
        public static final int day_number_size = 2131165934;
        public static final int done_label_size = 2131165980;
        public static final int month_day_label_text_size = 2131166049;
        public static final int month_label_size = 2131166050;
        public static final int month_list_item_header_height = 2131166051;
        public static final int selected_calendar_layout_height = 2131166081;
        public static final int selected_date_day_size = 2131166082;
        public static final int selected_date_month_size = 2131166083;
        public static final int selected_date_year_size = 2131166084;
        public static final int year_label_height = 2131166097;
        public static final int year_label_text_size = 2131166098;

        private dimen() {
        }
    }

    public static final class string {
        public static final int day_of_week_label_typeface = 2131689543;
        public static final int done_label = 2131689556;
        public static final int sans_serif = 2131689640;

        private string() {
        }
    }
}
