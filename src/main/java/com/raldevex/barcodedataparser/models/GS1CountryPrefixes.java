package com.raldevex.barcodedataparser.models;

/**
 * Inclusive numeric prefix ranges, declared in ascending order with no overlaps, so any value
 * matches at most one constant. Gaps stay unassigned, e.g. 140 to 199 and 510 to 519 match
 * nothing, so a lookup must handle finding no constant.
 */
public enum GS1CountryPrefixes {
    /**
     * Bounds are ints, so a three-digit prefix has to be compared as a number: 000 becomes 0 and
     * lands here, while 001 becomes 1 and lands in GS1_US.
     */
    Restricted_Ciruculation_Numbers_within_a_company("0", 0, 0, "Restricted Circulation Numbers within a company"),
    GS1_US("001 - 019", 1, 19, "GS1 US"),
    Restricted_Circulation_Numbers_within_a_geographic_region_MO_defined("020 - 029", 20, 29, "Restricted Circulation Numbers within a geographic region (MO defined)"),
    /**
     * Descriptions repeat across constants ("GS1 US" three times, "GS1 Japan" twice, "GS1 Global
     * Office" three times), so description cannot serve as a unique key; the constant itself is
     * the identity.
     */
    GS1_US2("030 - 039", 30, 39, "GS1 US"),
    GS1_Restricted_Circulation_Numbers_within_a_company("040 - 049", 40, 49, "GS1 Restricted Circulation Numbers within a company"),
    GS1_US_future_use("050 - 059", 50, 59, "GS1 US future use"),
    GS1_US3("060 - 139", 60, 139, "GS1 US"),
    GS1_Restricted_Circulation_Numbers_within_a_geographic_region_MO_defined("200 - 299", 200, 299, "GS1 Restricted Circulation Numbers within a geographic region (MO defined)"),
    GS1_France("300 - 379", 300, 379, "GS1 France"),
    GS1_Bulgaria("380", 380, 380, "GS1 Bulgaria"),
    GS1_Slovenija("383", 383, 383, "GS1 Slovenia"),
    GS1_Croatia("385", 385, 385, "GS1 Croatia"),
    GS1_BIH_BosniaHerzegovina("387", 387, 387, "GS1 BIH (Bosnia-Herzegovina)"),
    GS1_Montenegro("389", 389, 389, "GS1 Montenegro"),
    /**
     * This range ends at 440, so 441 to 449 match no constant.
     */
    GS1_Germany("400 - 440", 400, 440, "GS1 Germany"),
    GS1_Japan("450 - 459", 450, 459, "GS1 Japan"),
    GS1_Russia("460 - 469", 460, 469, "GS1 Russia"),
    GS1_Kyrgyzstan("470", 470, 470, "GS1 Kyrgyzstan"),
    GS1_Chinese_Taipei("471", 471, 471, "GS1 Chinese Taipei"),
    GS1_Estonia("474", 474, 474, "GS1 Estonia"),
    GS1_Latvia("475", 475, 475, "GS1 Latvia"),
    GS1_Azerbaijan("476", 476, 476, "GS1 Azerbaijan"),
    GS1_Lithuania("477", 477, 477, "GS1 Lithuania"),
    GS1_Uzbekistan("478", 478, 478, "GS1 Uzbekistan"),
    GS1_Sri_Lanka("479", 479, 479, "GS1 Sri Lanka"),
    GS1_Philippines("480", 480, 480, "GS1 Philippines"),
    GS1_Belarus("481", 481, 481, "GS1 Belarus"),
    GS1_Ukraine("482", 482, 482, "GS1 Ukraine"),
    GS1_Turkmenistan("483", 483, 483, "GS1 Turkmenistan"),
    GS1_Moldova("484", 484, 484, "GS1 Moldova"),
    GS1_Armenia("485", 485, 485, "GS1 Armenia"),
    GS1_Georgia("486", 486, 486, "GS1 Georgia"),
    GS1_Kazakstan("487", 487, 487, "GS1 Kazakhstan"),
    GS1_Tajikistan("488", 488, 488, "GS1 Tajikistan"),
    GS1_Hong_Kong_China("489", 489, 489, "GS1 Hong Kong, China"),
    GS1_Japan2("490 - 499", 490, 499, "GS1 Japan"),
    GS1_UK("500 - 509", 500, 509, "GS1 UK"),
    /**
     * Prefixes 520 and 521 both match here because both bounds are inclusive; 522 to 527 match
     * nothing.
     */
    GS1_Association_Greece("520 - 521", 520, 521, "GS1 Association Greece"),
    GS1_Lebanon("528", 528, 528, "GS1 Lebanon"),
    GS1_Cyprus("529", 529, 529, "GS1 Cyprus"),
    GS1_Albania("530", 530, 530, "GS1 Albania"),
    GS1_Macedonia("531", 531, 531, "GS1 Macedonia"),
    GS1_Malta("535", 535, 535, "GS1 Malta"),
    GS1_Ireland("539", 539, 539, "GS1 Ireland"),
    GS1_Belgium_Luxembourg("540 - 549", 540, 549, "GS1 Belgium & Luxembourg"),
    GS1_Portugal("560", 560, 560, "GS1 Portugal"),
    GS1_Iceland("569", 569, 569, "GS1 Iceland"),
    GS1_Denmark("570 - 579", 570, 579, "GS1 Denmark"),
    GS1_Poland("590", 590, 590, "GS1 Poland"),
    GS1_Romania("594", 594, 594, "GS1 Romania"),
    GS1_Hungary("599", 599, 599, "GS1 Hungary"),
    GS1_South_Africa("600 - 601", 600, 601, "GS1 South Africa"),
    GS1_Ghana("603", 603, 603, "GS1 Ghana"),
    GS1_Senegal("604", 604, 604, "GS1 Senegal"),
    GS1_Bahrain("608", 608, 608, "GS1 Bahrain"),
    GS1_Mauritius("609", 609, 609, "GS1 Mauritius"),
    GS1_Morocco("611", 611, 611, "GS1 Morocco"),
    GS1_Algeria("613", 613, 613, "GS1 Algeria"),
    GS1_Nigeria("615", 615, 615, "GS1 Nigeria"),
    GS1_Kenya("616", 616, 616, "GS1 Kenya"),
    GS1_Cote_dIvoire("618", 618, 618, "GS1 C\u00f4te d'Ivoire"),
    GS1_Tunisia("619", 619, 619, "GS1 Tunisia"),
    GS1_Tanzania("620", 620, 620, "GS1 Tanzania"),
    GS1_Syria("621", 621, 621, "GS1 Syria"),
    GS1_Egypt("622", 622, 622, "GS1 Egypt"),
    GS1_Brunei("623", 623, 623, "GS1 Brunei"),
    GS1_Libya("624", 624, 624, "GS1 Libya"),
    GS1_Jordan("625", 625, 625, "GS1 Jordan"),
    GS1_Iran("626", 626, 626, "GS1 Iran"),
    GS1_Kuwait("627", 627, 627, "GS1 Kuwait"),
    GS1_Saudi_Arabia("628", 628, 628, "GS1 Saudi Arabia"),
    GS1_Emirates("629", 629, 629, "GS1 Emirates"),
    GS1_Finland("640 - 649", 640, 649, "GS1 Finland"),
    GS1_China("690 - 699", 690, 699, "GS1 China"),
    GS1_Norway("700 - 709", 700, 709, "GS1 Norway"),
    GS1_Israel("729", 729, 729, "GS1 Israel"),
    GS1_Sweden("730 - 739", 730, 739, "GS1 Sweden"),
    GS1_Guatemala("740", 740, 740, "GS1 Guatemala"),
    GS1_El_Salvador("741", 741, 741, "GS1 El Salvador"),
    GS1_Honduras("742", 742, 742, "GS1 Honduras"),
    GS1_Nicaragua("743", 743, 743, "GS1 Nicaragua"),
    GS1_Costa_Rica("744", 744, 744, "GS1 Costa Rica"),
    GS1_Panama("745", 745, 745, "GS1 Panama"),
    GS1_Republica_Dominicana("746", 746, 746, "GS1 Republica Dominicana"),
    GS1_Mexico("750", 750, 750, "GS1 Mexico"),
    GS1_Canada("754 - 755", 754, 755, "GS1 Canada"),
    GS1_Venezuela("759", 759, 759, "GS1 Venezuela"),
    GS1_Schweiz_Suisse_Svizzera("760 - 769", 760, 769, "GS1 Schweiz, Suisse, Svizzera"),
    GS1_Colombia("770 - 771", 770, 771, "GS1 Colombia"),
    GS1_Uruguay("773", 773, 773, "GS1 Uruguay"),
    GS1_Peru("775", 775, 775, "GS1 Peru"),
    GS1_Bolivia("777", 777, 777, "GS1 Bolivia"),
    GS1_Argentina("778 - 779", 778, 779, "GS1 Argentina"),
    GS1_Chile("780", 780, 780, "GS1 Chile"),
    GS1_Paraguay("784", 784, 784, "GS1 Paraguay"),
    GS1_Ecuador("786", 786, 786, "GS1 Ecuador"),
    GS1_Brasil__("789 - 790", 789, 790, "GS1 Brasil"),
    GS1_Italy__("800 - 839", 800, 839, "GS1 Italy"),
    GS1_Spain__("840 - 849", 840, 849, "GS1 Spain"),
    GS1_Cuba("850", 850, 850, "GS1 Cuba"),
    GS1_Slovakia("858", 858, 858, "GS1 Slovakia"),
    GS1_Czech("859", 859, 859, "GS1 Czech"),
    GS1_Serbia("860", 860, 860, "GS1 Serbia"),
    GS1_Mongolia("865", 865, 865, "GS1 Mongolia"),
    GS1_North_Korea("867", 867, 867, "GS1 North Korea"),
    GS1_Turkey("868 - 869", 868, 869, "GS1 Turkey"),
    GS1_Netherlands("870 - 879", 870, 879, "GS1 Netherlands"),
    GS1_South_Korea("880", 880, 880, "GS1 South Korea"),
    GS1_Cambodia("884", 884, 884, "GS1 Cambodia"),
    GS1_Thailand("885", 885, 885, "GS1 Thailand"),
    GS1_Singapore("888", 888, 888, "GS1 Singapore"),
    GS1_India("890", 890, 890, "GS1 India"),
    GS1_Vietnam("893", 893, 893, "GS1 Vietnam"),
    GS1_Pakistan("896", 896, 896, "GS1 Pakistan"),
    GS1_Indonesia("899", 899, 899, "GS1 Indonesia"),
    GS1_Austria("900 - 919", 900, 919, "GS1 Austria"),
    GS1_Australia("930 - 939", 930, 939, "GS1 Australia"),
    GS1_New_Zealand("940 - 949", 940, 949, "GS1 New Zealand"),
    GS1_Global_Office("950", 950, 950, "GS1 Global Office"),
    GS1_Global_Office2("951", 951, 951, "GS1 Global Office"),
    GS1_Malaysia("955", 955, 955, "GS1 Malaysia"),
    GS1_Macau_China("958", 958, 958, "GS1 Macau, China"),
    /**
     * Separator spacing in prefixRange varies between entries, as here versus "950 - 959" style
     * elsewhere; treat it as display text and match on rangeStart and rangeEnd.
     */
    GS1_Global_Office3("960-969", 960, 969, "GS1 Global Office"),
    Serial_publications_ISSN("977", 977, 977, "Serial publications (ISSN)"),
    Bookland_ISBN("978 - 979", 978, 979, "Bookland (ISBN)"),
    Refund_receipts("980", 980, 980, "Refund receipts"),
    GS1_coupon_identification_for_common_currency_areas("981 - 984", 981, 984, "GS1 Coupon Identification for common currency areas"),
    GS1_coupon_identification("990-999", 990, 999, "GS1 Coupon Identification");


    /**
     * Human-readable form of the range only; the numeric bounds below define membership.
     */
    public final String prefixRange;
    /**
     * rangeStart and rangeEnd are both inclusive and rangeStart never exceeds rangeEnd;
     * single-prefix entries set them equal, e.g. 380 to 380.
     */
    public final int rangeStart;
    public final int rangeEnd;
    public final String description;


    GS1CountryPrefixes(String prefixRange, int rangeStart, int rangeEnd, String description) {
        this.prefixRange = prefixRange;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.description = description;
    }

}
