/*
 * Supplies fixed text labels, grouped by kind into nested enums whose constants each override
 * toString, plus one shared String constant and two static helpers. A caller gets a label by
 * calling toString() on a constant, either directly or through string concatenation and
 * String.valueOf, which call it implicitly. name() still returns the Java identifier, which often
 * differs from the label. getKr turns the tier text held by a SharedPreference into a label, and
 * getFileName turns a URL into a bare file name. No state is kept: every member is static or a
 * constant, so calls need no particular order.
 */
package com.jalneno.customerapp.utils;

import android.webkit.URLUtil;

import com.jalneno.customerapp.preferences.SharedPreference;

/**
 * All members are static or nested enums, so an instance of this class carries no state of its
 * own.
 */
public class MixPanelDataFields {
        /**
         * Reads the tier once from mPref.getkarmaTier(). The value "non-kr" in any letter case
         * comes back as lowercase "non-kr". Any other value is lowercased and prefixed with "kr ",
         * so "Plus" and "PLUS" both give "kr plus". The stored tier must be non-null, because
         * equalsIgnoreCase is called on it.
         */
        public static String getKr(SharedPreference mPref){
        String kr=mPref.getkarmaTier();
        if(!kr.equalsIgnoreCase("non-kr"))
            return "kr "+kr.toLowerCase();
        else
            return "non-kr";

    }

    /**
     * Gets the file name, without its extension, guessed from the url
     */
    public static String getFileName(String mTestimonialurl) {
        // With null for both content disposition and MIME type, guessFileName works from the URL
        // alone, so a URL whose path ends in clip01.mp4 yields "clip01.mp4".
        String guessFileName = URLUtil.guessFileName(mTestimonialurl, null, null);
        // The cut is at the first dot, not the last, so "clip.v2.mp4" becomes "clip" rather than
        // "clip.v2". The guessed name must contain a dot for substring to get a valid end index.
        int index = guessFileName.indexOf(".");
        String fileName = guessFileName.substring(0, index);

        return fileName;
    }

    /**
     * This is a compile-time constant, so its value is inlined into classes that reference it, and
     * those classes must be recompiled if the text changes.
     */
    public static final String bottom_nav_bar_icon = "bottom nav bar icon";

    /**
     * Each constant here, as in every enum below, has its own class body, so its getClass() is an
     * anonymous subclass; use getDeclaringClass() when the enum type is needed. Enum.valueOf
     * matches identifiers, not labels, so valueOf("get started") throws IllegalArgumentException.
     * Mapping a label back to a constant needs a scan of values() that compares toString().
     */
    public enum CTA_Action {
        /**
         * A switch on this constant uses the identifier get_tarted, while the emitted text is "get
         * started".
         */
        get_tarted {
            public String toString() {
                return "get started";
            }
        },
        /**
         * The exclamation mark is part of the label, so any exact comparison against it must
         * include the punctuation.
         */
        match_me {
            public String toString() {
                return "match me!";
            }
        },
        /**
         * This has the same label as pop_up_version.quick_answers, but the two constants belong to
         * different types and are never equal; only their strings match.
         */
        quick_answers{
            public String toString(){
                return "quick answers";
            }
     },
        try_chat_now{
            public String toString(){
                return "try chat now";
            }
        },
        try_phone_now{
            public String toString(){
                return "try phone now";
            }
        },
        choose_psychic{
            public String toString(){
                return  "choose a psychic";
            }
        }

    }

    /**
     * Here the identifiers match the labels exactly, so name() and toString() return the same
     * text.
     */
    public enum AlertSelection {
        cancel {
            public String toString() {
                return "cancel";
            }
        },
        ok {
            public String toString() {
                return "ok";
            }
        }

    }

    /**
     * The labels mix title case and lowercase and are returned exactly as written, with no case
     * folding.
     */
    public enum AlertType {
        ConfirmEmailTranscript {
            public String toString() {
                return "Confirm Email Transcript";
            }
        },
        insufficient_funds {
            public String toString() {
                return "insufficient funds";
            }
        },
        add_phone_number{
            public String toString(){
                return "add phone number";
            }
        }

    }

    /**
     * BottomSlot here and CtaDestination.BottomSlot both yield "Bottom Slot", so the logged string
     * alone does not show which enum produced it.
     */
    public enum BannerPosition {

        TopSlot {
            public String toString() {
                return "Top Slot";
            }
        },
        BottomSlot {
            public String toString() {
                return "Bottom Slot";
            }
        }

    }

    /**
     * Several labels here share text with other enums. For example, add_funds matches
     * CtaLocation.add_funds and ScreenTitle.AddFunds, and Done matches CtaContant.Done.
     */
    public enum ButtonText {
        EmailMyTranscript {
            public String toString() {
                return "Email My Transcript";
            }
        },
        AddNew{
            public String toString(){
                return "add new";
            }
        },
        Done {
            public String toString() {
                return "done";
            }
        },
        add{
            public String toString(){
                return "add";
            }
        },
        remove{
            public String toString(){
                return "remove";
            }
        },
        on{
            public String toString(){
                return "on";
            }
        },
        off{
            public String toString(){
                return "off";
            }
        },
        /**
         * The label adds "icon", which the identifier omits, so labels cannot be rebuilt from
         * constant names.
         */
        schedulecalendar{
            public String toString(){
                return "schedule calendar icon";
            }
        },
        viewmore{
            public String toString(){
                return "view more ";
            }
        },
        viewless{
            public String toString(){
                return "view less";
            }
        },
        mynotes{
            public String toString(){
                return "my notes ";
            }
        },
        expandschedule{
            public String toString(){
                return "expand schedule  ";
            }
        },
        collapseschedule{
            public String toString(){
                return "collapse schedule";
            }
        },
        mynotesgreencheck{
            public String toString(){
                return "my notes green check";
            }
        },
        makeappointment{
            public String toString(){
                return "make appointment";
            }
        },
        expandtestimonials{
            public String toString(){
                return "expand testimonials";
            }
        },
        collapsetestimonials{
            public String toString(){
                return "collapse testimonials";
            }
        },
        CancelAppointment{
            public String toString(){
                return "cancel appointment";
            }
        },
        change{
            public String toString(){
                return "change";
            }
        },PrivacyPolicy {
            public String toString() {
                return "privacy policy";
            }
        },OptIn {
            // The hyphens in "opt-in" and "opt-out" are part of the labels; identifiers cannot
            // contain them, which is why OptIn and OptOut are spelled without them.
            public String toString() {
                return "opt-in";
            }
        },OptOut {
            public String toString() {
                return "opt-out";
            }
        },
        psychics{
        public String toString(){
            return "psychics";
        }
    },
        rewards{
        public String toString(){
            return "rewards";
        }
    },
        add_funds{
        public String toString(){
            return "add funds";
        }
    },
        my_readings{
            public String toString(){
                return "my readings ";
            }
        },
        for_you{
            public String toString(){
                return "for you ";
            }
        },
        /**
         * This single-letter constant yields "x", which is distinct from x_close further down,
         * whose label is "x close".
         */
        x {
            public String toString(){
                return "x";
            }
        },
        karma_rewards_terms{
            public String toString() {
                return "karma rewards terms";
            }
        },
        right_arrow{
            public String toString() {
                return "right arrow";
            }
        },
        left_arrow{
            public String toString() {
                return "left arrow";
            }
        },
        /**
         * The trailing question mark is part of the exact label.
         */
        have_promo_code{
            public String toString() {
                return "have a promo code?";
            }
        },
        your_payment_method{
            public String toString() {
                return "your payment method";
            }
        },
        x_close {
            public String toString() {
                return "x close";
            }
        }
    }

    /**
     * Many labels here append "icon", "bar" or "link" to a shorter word. BackArrow gives "back
     * arrow" while navbuttontype gives "back arrow icon", so the constant chosen decides whether
     * the suffix is emitted.
     */
    public enum ButtonType {
        /**
         * This is the only label in this enum with capitals and a hyphen.
         */
        ClickThrough {
            public String toString() {
                return "Click-Through";
            }
        },
        FavoriteHeart {
            public String toString() {
                return "favorite heart icon";
            }
        },AlertBell {
            public String toString() {
                return "alert bell icon";
            }
        },
        psychiccircle{
            public String toString(){
                return "psychic circle icon";
            }
        },
        icon{
            public String toString(){
                return "icon";
            }
        },
        Text{
            public String toString() {
                return "text";
            }
        },
        text{
            public String toString(){
                return "text";
            }
        },
        close{
            public String toString(){
                return "close";
            }
        },
        text_link{
            public String toString(){
                return "text link";
            }
        },
        button{
            public String toString(){
                return "button";
            }
        },
        schedulebar{
            public String toString(){
                return "schedule bar";
            }
        },
        dropdown{
            public String toString(){
                return "dropdown";
            }
        },
        testimonialsbar{
            public String toString(){
                return "testimonials bar";
            }
        },
        BackArrow {
            public String toString() {
                return "back arrow";
            }
        },
        toggle{
            public String toString() {
                return "toggle";
            }
        },
        navbuttontype{
            public String toString() {
                return "back arrow icon";
            }
        },
        left_arrow_icon{
            public String toString() {
                return "left arrow icon";
            }
        },
        /**
         * Callers must use the identifier as declared, rigt_arrow_icon, while the label reads
         * "right arrow icon".
         */
        rigt_arrow_icon{
            public String toString() {
                return "right arrow icon";
            }
        },
        bar{
            public String toString() {
                return "bar";
            }
        },
        complete_your_profile{
            public String toString() {
                return "complete your profile";
            }
        },
        x_close_icon{
            public String toString() {
                return " x close icon";
            }
        },
        psychic_card{
            public String toString() {
                return "psychic card";
            }
        }

    }

    /**
     * Five labels, all lowercase. Done shares its label with ButtonText.Done, and
     * complete_purchase keeps its identifier's words with the underscores turned into spaces.
     */
    public enum CtaContant {
        begin_your_message {
            public String toString() {
                return "begin your message";
            }
        },
        Next {
            public String toString() {
                return "next";
            }
        },
        complete_purchase{
            public String toString(){
                return "complete purchase";
            }
        },
        Done{
            public String toString(){
                return "done";
            }
        },
        see_all_psychics{
            public String toString(){
                return "see all psychics";
            }
        }
    }

    /**
     * sendMessage yields "send message screen", which has a suffix that ScreenName.SendMessage
     * ("send message") lacks.
     */
    public enum CtaDestination {
        sendMessage {
            public String toString() {
                return "send message screen";
            }
        },
        BottomSlot {
            public String toString() {
                return "Bottom Slot";
            }
        }
    }

    /**
     * Many labels here repeat text found elsewhere. For example, sms_sufficient_funds matches
     * ScreenTitle.SMSSufficientFunds and allpsychic matches ScreenName.allPsychics, so equal
     * strings can come from different enums.
     */
    public enum CtaLocation {
        sms_sufficient_funds{
            public String toString(){
                return "sms confirmation screen sufficient funds";
            }
        },
        /**
         * The two sms labels differ only by the "in" of insufficient, so a contains check on
         * "sufficient funds" matches both, while one on "insufficient funds" matches only this
         * one.
         */
        sms_Insufficient_funds{
            public String toString(){
                return "sms confirmation screen insufficient funds";
            }
        },
        HoroscopeBanner {
            public String toString() {
                return "horoscope banner";
            }
        },
        TarotBanner {
            public String toString() {
                return "tarot banner";
            }
        },
        PushNotification {
            public String toString() {
                return "push notification";
            }
        }, PsychicCircle {
            public String toString() {
                return "psychic circle";
            }
        },
        carousel{
            public String toString() {
                return "carousel";
            }
        },
        allpsychic{

            public String toString(){
                return "all psychics";
            }
        },
        searchTestimonial{
            public String toString(){
                return "search testimonial";
            }
        },
        /**
         * The label is PsychicCircle's label with a "kr " prefix, the same prefix getKr adds for
         * tiers other than "non-kr".
         */
        krPsychicCircle{

            public String toString(){
                return "kr psychic circle";
            }
        },
        /**
         * This yields "psychic match tool", while ScreenName.PsychicMatchQuizResultsScreen yields
         * "psychic match tool results".
         */
        PsychicMatchQuizResults{
            public String toString(){
                return "psychic match tool";
            }
        },
        /**
         * The capital Z here differs from the neighbouring lowercase labels, and
         * ScreenTitle.ZodiacCompatibility capitalises both words.
         */
        zodiacCompatibility{
            public String toString(){
                return "Zodiac compatibility";
            }
        },
        tarot{
            public String toString(){
                return "tarot";
            }
        },
        horoscope{
            public String toString(){
                return "horoscope";
            }
        },
        krfreereading{
            public String toString(){
                return "kr free reading";
            }
        },
        add_funds{
            public String toString(){
                return "add funds";
            }
        },
        /**
         * This has the same label as ScreenTitle.psychic_match_recommendations, whose identifier
         * omits "tier".
         */
        psychic_match_tier_recommendations{
            public String toString(){
                return "psychic match tier recommendations";
            }
        }

    }

    /**
     * This enum holds one constant, whose label equals ButtonType.button's label.
     */
    public enum CtaType {
        button {
            public String toString() {
                return "button";
            }
        }
    }

    /**
     * ChatHistory and AllPsychicList are title case while most other labels here are lowercase.
     * ScreenTitle has constants with the same two identifiers and the same labels.
     */
    public enum ScreenName {
        ChatHistory {
            public String toString() {
                return "Chat History";
            }
        },
        SendMessage {
            public String toString() {
                return "send message";
            }
        },
        AllPsychicList {
            public String toString() {
                return "All Psychics List";
            }
        },
        bio {
            public String toString() {
                return "bio";
            }
        },
        PsychicMatchQuizResultsScreen{
            public String toString() {
                return "psychic match tool results";
            }
        },
        karmarewards {
            public String toString() {
                return "karma rewards";
            }
        },
        zodiacCompatibilityBanner{
            public String toString() {
                return "Zodiac compatibility banner";
            }
        },
        tarotbanner{
            public String toString() {
                return "tarot banner";
            }
        },
        horoscopebanner{
            public String toString() {
                return "horoscope banner";
            }
        },
        AppointmentConfirmation{
            public String toString() {
                return "appointment confirmation";
            }
        },
        psychic_match{
            public String toString() {
                return "psychic match";
            }
        },
        PsychicBio{
            public String toString() {
                return "psychic bio";
            }
        },
        Interrupter{
            public String toString() {
                return "nc exit interrupter";
            }
        },
        /**
         * The apostrophe in this label is the typographic character U+2019, not ASCII, so a
         * comparison typed with a plain apostrophe does not match.
         */
        InterrupterDealScreen{
            public String toString() {
                return "what’s the deal?";
            }
        },
        /**
         * This lowercase "how it works" matches ScreenTitle.HowItWorks, whereas
         * VideoTitle.HowItWorks and VideoType.HowItWorks give title case "How It Works".
         */
        howitworks{
            public String toString() {
                return "how it works";
            }
        },
        DoNotSellMyPersonalInformation{
            public String toString() {
                return "do not sell my personal information";
            }
        },
        /**
         * This differs from AllPsychicList above in both case and wording: "all psychics" versus
         * "All Psychics List".
         */
        allPsychics{
            public String toString() {
                return "all psychics";
            }
        },
        psychic_feedback_thank_you{
            public String toString() {
                return "psychic feedback thank you";
            }
        },
        /**
         * The label is a full sentence that adds "of", a hyphen in "top-rated" and an exclamation
         * mark, none of which the identifier shows.
         */
        chat_with_one_our_top_psychics{
            public String toString() {
                return "chat with one of our top-rated psychics now!";
            }
        },
        first_reading_reminder{
            public String toString() {
                return "first reading reminder";
            }
        },
        psychic_notifications_participants{
            public String toString() {
                return "psychic notifications participants";
            }
        }

    }

    /**
     * Several titles overlap with CtaLocation and ScreenName. For example, SMSInsufficientFunds
     * gives the same text as CtaLocation.sms_Insufficient_funds, and AllPsychicList matches
     * ScreenName.AllPsychicList.
     */
    public enum ScreenTitle {
        AllPsychicList {
            public String toString() {
                return "All Psychics List";
            }
        },
        ZodiacCompatibility {
            public String toString() {
                return "Zodiac Compatibility";
            }
        },
        KarmaRewards{
            public String toString(){
                return "Karma Rewards";
            }
        },
        AccountSetting{
            public String toString(){
                return "Account Settings";
            }
        },
        PsychicBio{
            public String toString(){
                return "Psychic Bio";
            }
        },
        Tarot{
            public String toString(){
                return " pick your tarot cards";
            }
        },
        ChatHistory{
            public String toString(){
                return "Chat History";
            }
        },
        SMSInsufficientFunds{
            public String toString(){
                return "sms confirmation screen insufficient funds";
            }
        },
        SMSSufficientFunds{
            public String toString(){
                return "sms confirmation screen sufficient funds";
            }
        },
        HowItWorks{
            public String toString(){
                return "how it works";
            }
        },
        AddFunds{
            public String toString(){
                return "add funds";
            }
        },
        AddFundsPurchase_details{
            public String toString(){
                return "add funds purchase details";
            }
        },
        add_funds_thank_you{
            public String toString() {
                return "add funds thank you";
            }
        },
        psychic_match_recommendations {
            public String toString() {
                return "psychic match tier recommendations";
            }
        },
        nc_video_container{
            public String toString() {
                return "nc video container";
            }

        },
        available_psychics{
            public String toString() {
                return "available psychics";
            }
        }

    }

    /**
     * BuyaPackage and BuyaReading keep the article as a separate word, giving "buy a package" and
     * "buy a reading".
     */
    public enum TabName {
        upcoming {
            public String toString() {
                return "upcoming";
            }
        },
        past {
            public String toString() {
                return "past";
            }
        },
        chat_history{
            public String toString(){
                return "chat history ";
            }
        },
        BuyaPackage{
            public String toString(){
                return "buy a package";
            }
        },
        BuyaReading{
            public String toString(){
                return "buy a reading";
            }
        }
    }

    /**
     * KRJoin gives "KR-Join", the same text as VideoType.KrJoin, though the identifiers differ in
     * case.
     */
    public enum VideoTitle {
        PsychicVideo {
            public String toString() {
                return "Psychic Video";
            }
        },
        HowItWorks {
            public String toString() {
                return "How It Works";
            }
        },
        KRJoin {
            public String toString() {
                return "KR-Join";
            }

        },
        EmailTranscript {
            public String toString() {
                return "Email Transcript";
            }

        },
        NCOnePage {
            public String toString() {
                return "NC-One Page";
            }

        },
        NavigationTutorial {
            public String toString() {
                return "Navigation Tutorial";
            }

        },
        /**
         * This label shares no word with the constant's identifier, so labels must be read from
         * the toString bodies rather than guessed from names.
         */
        psychicdaphne {
            public String toString() {
                return "animated long version";
            }

        },
        psychic_daphne_edit{
            public String toString() {
                return "psychic daphne edit";
            }
        }, how_it_works_edit{
        public String toString() {
            return "how it works edit";
        }
    }
    }

    /**
     * Casing varies: Tutorial, Bio and Zodiac keep a capital, while Tarot and nc_video are
     * lowercase. Tarot here gives "tarot", as CtaLocation.tarot does.
     */
    public enum VideoType {
        Tutorial {
            public String toString() {
                return "Tutorial";

            }
        },
        Bio {
            public String toString() {
                return "Bio";

            }
        },
        Zodiac {
            public String toString() {
                return "Zodiac";

            }
        },        KrJoin {
            public String toString() {
                return "KR-Join";
            }
         },
        HowItWorks {
            public String toString() {
                return "How It Works";
            }
        },
        Tarot {
            public String toString() {
                return "tarot";
            }
        },
        nc_video{
            public String toString() {
                return "nc video";
            }
        }
    }

    /**
     * Every label here ends in "nc pop up". chat_readin_nc_pop_up yields "chat reading nc pop up",
     * so the label and identifier spell that word differently.
     */
    public enum pop_up_name {
        psychic_match_nc_pop_up {
            public String toString() {
                return "psychic match nc pop up";
            }
        },
        chat_readin_nc_pop_up {
            public String toString() {
                return "chat reading nc pop up";
            }
        },
        phone_reading_nc_pop_up {
            public String toString() {
                return "phone reading nc pop up";
            }
        },
        /**
         * The dollar sign is plain text in a Java string literal; it takes a special meaning only
         * if the label is passed as a replacement to regex methods such as replaceAll.
         */
        get_5_free_nc_pop_up {
            public String toString() {
                return "get $5 free nc pop up";
            }
        },
        karma_rewards_nc_pop_up {
            public String toString() {
                return "karma rewards nc pop up";
            }
        }

    }

    /**
     * with_first_purchase_wording and without_first_purchase_wording differ by one word. A
     * contains check on "with first purchase" matches only the first, while one on "first purchase
     * wording" matches both.
     */
    public enum pop_up_version {
        visual_design {
            public String toString() {
                return "visual design";
            }
        },
        bullet_details {
            public String toString() {
                return "bullet details";
            }
        },
        quick_answers{
            public String toString(){
                return "quick answers";
            }
        },
        gifted_psychics{
            public String toString(){
                return "gifted psychics";
            }
        },
        human_voice{
            public String toString(){
                return "human voice";
            }
        },
        with_first_purchase_wording{
            public String toString(){
                return "with first purchase wording";
            }
        },
        without_first_purchase_wording{
            public String toString(){
                return "without first purchase wording";
            }
        },
        benefits_bullets{
            public String toString(){
                return "benefits bullets";
            }
        },
        /**
         * Java allows a dollar sign to start an identifier, so $20_gradient is legal; its label
         * swaps the underscore for a space.
         */
        $20_gradient{
            public String toString(){
                return "$20 gradient";
            }
        }

    }
}
