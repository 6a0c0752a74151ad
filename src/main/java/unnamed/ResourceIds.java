/*
 * Holds a flat table of int resource identifiers as public static final fields, named after the
 * numbers they hold, with no other state and no methods. Most fields are set from a literal, so
 * they are compile-time constants that javac copies into every class that reads them. The rest are
 * blank finals that the static block assigns, so callers read them from the field at runtime. The
 * first such read runs class initialization, which only stores those numbers. The constructor is
 * private and the class is final, so code only reads the static fields and never creates an
 * instance.
 */
package unnamed;

// Resource identifiers; the fields set in the static block are not compile-time constants.
public final class ResourceIds {

	/**
	 * A literal initializer makes this field, and every other field written this way, a constant
	 * expression. javac puts 2132017183 straight into the bytecode of each class that names it,
	 * and reading it never triggers ResourceIds initialization. It may also appear as a switch
	 * case label or an annotation element value. If a literal here is edited, every class that
	 * uses the field must be recompiled, or those classes keep the old number.
	 */
	public static final int RES_2132017183 = 2132017183;
	/**
	 * Declaration order does not follow numeric order: 2132017280 is declared here, before
	 * 2132017270 on the next line. Code that collects these fields, for example through
	 * reflection, must sort them itself if it needs the ids in order.
	 */
	public static final int RES_2132017280 = 2132017280;
	public static final int RES_2132017270 = 2132017270;
	public static final int RES_2132017339 = 2132017339;
	public static final int RES_2132017391 = 2132017391;
	public static final int RES_2132017443 = 2132017443;
	public static final int RES_2132017498 = 2132017498;
	public static final int RES_2132017532 = 2132017532;
	public static final int RES_2132017603 = 2132017603;
	public static final int RES_2132017655 = 2132017655;
	public static final int RES_2132017814 = 2132017814;
	public static final int RES_2132017866 = 2132017866;
	public static final int RES_2132017697 = 2132017697;
	public static final int RES_2132017751 = 2132017751;
	public static final int RES_2132017922 = 2132017922;
	public static final int RES_2132017969 = 2132017969;
	public static final int RES_2132018021 = 2132018021;
	public static final int RES_2132018073 = 2132018073;
	/**
	 * This field has no initializer, so it is a blank final that the static block must assign
	 * exactly once. A missing assignment and a second assignment are both compile errors. It is
	 * not a constant expression, so other classes read it through the field at runtime, and the
	 * first such read initializes the class.
	 */
	public static final int RES_2132018127;
	public static final int RES_2132018177 = 2132018177;
	public static final int RES_2132018229 = 2132018229;
	public static final int RES_2132018281 = 2132018281;
	public static final int RES_2132017184 = 2132017184;
	public static final int RES_2132017281 = 2132017281;
	public static final int RES_2132017271 = 2132017271;
	public static final int RES_2132017340 = 2132017340;
	public static final int RES_2132017392 = 2132017392;
	/**
	 * This is another blank final, set in the static block. Its value 2132017444 lies between the
	 * literal-initialized 2132017443 and 2132017445. A numeric range check over these ids treats
	 * it like its neighbours, and only the way callers compile a reference to it differs.
	 */
	public static final int RES_2132017444;
	public static final int RES_2132017500 = 2132017500;
	public static final int RES_2132017533 = 2132017533;
	public static final int RES_2132017604 = 2132017604;
	public static final int RES_2132017656 = 2132017656;
	public static final int RES_2132017815 = 2132017815;
	public static final int RES_2132017867 = 2132017867;
	public static final int RES_2132017698 = 2132017698;
	public static final int RES_2132017752 = 2132017752;
	public static final int RES_2132017923 = 2132017923;
	public static final int RES_2132017970 = 2132017970;
	public static final int RES_2132018022 = 2132018022;
	public static final int RES_2132018074 = 2132018074;
	public static final int RES_2132018128 = 2132018128;
	public static final int RES_2132018178 = 2132018178;
	public static final int RES_2132018230 = 2132018230;
	public static final int RES_2132018282 = 2132018282;
	public static final int RES_2132017185 = 2132017185;
	public static final int RES_2132017282 = 2132017282;
	public static final int RES_2132017276 = 2132017276;
	public static final int RES_2132017341 = 2132017341;
	public static final int RES_2132017393 = 2132017393;
	public static final int RES_2132017445 = 2132017445;
	public static final int RES_2132017501 = 2132017501;
	public static final int RES_2132017534 = 2132017534;
	public static final int RES_2132017605 = 2132017605;
	public static final int RES_2132017657 = 2132017657;
	public static final int RES_2132017816 = 2132017816;
	public static final int RES_2132017868 = 2132017868;
	public static final int RES_2132017699 = 2132017699;
	public static final int RES_2132017753 = 2132017753;
	public static final int RES_2132017917 = 2132017917;
	public static final int RES_2132017971 = 2132017971;
	public static final int RES_2132018023 = 2132018023;
	public static final int RES_2132018075 = 2132018075;
	/**
	 * Callers compile a reference to this blank final as a field read rather than an inlined
	 * 2132018129. The number can therefore change in the static block without recompiling the
	 * classes that use it.
	 */
	public static final int RES_2132018129;
	public static final int RES_2132018179 = 2132018179;
	public static final int RES_2132018231 = 2132018231;
	/**
	 * The static block assigns the blank finals in its own order, which differs from their
	 * declaration order. The order is harmless because none of those statements reads another
	 * field, so no assignment depends on one that comes before or after it.
	 */
	public static final int RES_2132018283;
	public static final int RES_2132017186 = 2132017186;
	public static final int RES_2132017283 = 2132017283;
	public static final int RES_2132017272 = 2132017272;
	public static final int RES_2132017342 = 2132017342;
	public static final int RES_2132017394 = 2132017394;
	public static final int RES_2132017446 = 2132017446;
	public static final int RES_2132017545 = 2132017545;
	public static final int RES_2132017535 = 2132017535;
	public static final int RES_2132017606 = 2132017606;
	public static final int RES_2132017658 = 2132017658;
	public static final int RES_2132017817 = 2132017817;
	public static final int RES_2132017869 = 2132017869;
	public static final int RES_2132017700 = 2132017700;
	public static final int RES_2132017761 = 2132017761;
	public static final int RES_2132017918 = 2132017918;
	public static final int RES_2132017972 = 2132017972;
	public static final int RES_2132018024 = 2132018024;
	public static final int RES_2132018076 = 2132018076;
	public static final int RES_2132018130 = 2132018130;
	public static final int RES_2132018180 = 2132018180;
	public static final int RES_2132018232 = 2132018232;
	public static final int RES_2132018284 = 2132018284;
	public static final int RES_2132017187 = 2132017187;
	public static final int RES_2132017284 = 2132017284;
	public static final int RES_2132017273 = 2132017273;
	public static final int RES_2132017347 = 2132017347;
	public static final int RES_2132017395 = 2132017395;
	public static final int RES_2132017449 = 2132017449;
	public static final int RES_2132017546 = 2132017546;
	public static final int RES_2132017536 = 2132017536;
	public static final int RES_2132017607 = 2132017607;
	public static final int RES_2132017659 = 2132017659;
	public static final int RES_2132017818 = 2132017818;
	public static final int RES_2132017870 = 2132017870;
	public static final int RES_2132017703 = 2132017703;
	public static final int RES_2132017754 = 2132017754;
	public static final int RES_2132017919 = 2132017919;
	public static final int RES_2132017973 = 2132017973;
	public static final int RES_2132018025 = 2132018025;
	public static final int RES_2132018077 = 2132018077;
	public static final int RES_2132018131 = 2132018131;
	public static final int RES_2132018181 = 2132018181;
	public static final int RES_2132018233 = 2132018233;
	public static final int RES_2132018285 = 2132018285;
	public static final int RES_2132017188 = 2132017188;
	public static final int RES_2132017285 = 2132017285;
	public static final int RES_2132017274 = 2132017274;
	public static final int RES_2132017343 = 2132017343;
	public static final int RES_2132017396 = 2132017396;
	public static final int RES_2132017450 = 2132017450;
	public static final int RES_2132017547 = 2132017547;
	public static final int RES_2132017537 = 2132017537;
	public static final int RES_2132017608 = 2132017608;
	public static final int RES_2132017660 = 2132017660;
	public static final int RES_2132017819 = 2132017819;
	public static final int RES_2132017871 = 2132017871;
	public static final int RES_2132017701 = 2132017701;
	public static final int RES_2132017755 = 2132017755;
	public static final int RES_2132017920 = 2132017920;
	public static final int RES_2132017974 = 2132017974;
	public static final int RES_2132018026 = 2132018026;
	public static final int RES_2132018078 = 2132018078;
	public static final int RES_2132018125 = 2132018125;
	public static final int RES_2132018182 = 2132018182;
	public static final int RES_2132018234 = 2132018234;
	public static final int RES_2132018286 = 2132018286;
	public static final int RES_2132017189 = 2132017189;
	public static final int RES_2132017286 = 2132017286;
	public static final int RES_2132017275 = 2132017275;
	public static final int RES_2132017344 = 2132017344;
	public static final int RES_2132017397 = 2132017397;
	public static final int RES_2132017451 = 2132017451;
	public static final int RES_2132017548 = 2132017548;
	public static final int RES_2132017538 = 2132017538;
	public static final int RES_2132017609 = 2132017609;
	public static final int RES_2132017661 = 2132017661;
	public static final int RES_2132017820 = 2132017820;
	public static final int RES_2132017872 = 2132017872;
	public static final int RES_2132017702 = 2132017702;
	public static final int RES_2132017756 = 2132017756;
	public static final int RES_2132017921 = 2132017921;
	public static final int RES_2132017975 = 2132017975;
	public static final int RES_2132018027 = 2132018027;
	public static final int RES_2132018079 = 2132018079;
	public static final int RES_2132018126 = 2132018126;
	/**
	 * This blank final cannot be used as a case label in a switch over an int id, because a case
	 * label must be a constant expression. Code that branches on 2132018183 has to compare against
	 * this field in an if statement instead.
	 */
	public static final int RES_2132018183;
	public static final int RES_2132018235 = 2132018235;
	public static final int RES_2132018287 = 2132018287;
	public static final int RES_2132017190 = 2132017190;
	public static final int RES_2132017287 = 2132017287;
	public static final int RES_2132017311 = 2132017311;
	public static final int RES_2132017345 = 2132017345;
	public static final int RES_2132017398 = 2132017398;
	public static final int RES_2132017452 = 2132017452;
	public static final int RES_2132017549 = 2132017549;
	public static final int RES_2132017539 = 2132017539;
	public static final int RES_2132017610 = 2132017610;
	public static final int RES_2132017662 = 2132017662;
	public static final int RES_2132017821 = 2132017821;
	public static final int RES_2132017873 = 2132017873;
	public static final int RES_2132017704 = 2132017704;
	public static final int RES_2132017757 = 2132017757;
	public static final int RES_2132017924 = 2132017924;
	public static final int RES_2132017976 = 2132017976;
	public static final int RES_2132018028 = 2132018028;
	public static final int RES_2132018080 = 2132018080;
	/**
	 * The literal 2132018132 for this blank final appears only in the static block. A class that
	 * uses it holds a reference to this field, not the number itself. For the literal-initialized
	 * fields it is the other way round: the number is copied into each user.
	 */
	public static final int RES_2132018132;
	public static final int RES_2132018184 = 2132018184;
	public static final int RES_2132018236 = 2132018236;
	/**
	 * This is the largest value in the table, 2132018288. It is 15465359 below Integer.MAX_VALUE
	 * (2147483647 − 2132018288). Adding an offset to any id here stays within int range only while
	 * the offset is at most that margin; a larger offset wraps the sum to a negative number.
	 */
	public static final int RES_2132018288 = 2132018288;
	public static final int RES_2132017191 = 2132017191;
	public static final int RES_2132017288 = 2132017288;
	public static final int RES_2132017312 = 2132017312;
	public static final int RES_2132017346 = 2132017346;
	public static final int RES_2132017399 = 2132017399;
	public static final int RES_2132017453 = 2132017453;
	public static final int RES_2132017550 = 2132017550;
	public static final int RES_2132017540 = 2132017540;
	public static final int RES_2132017611 = 2132017611;
	public static final int RES_2132017663 = 2132017663;
	public static final int RES_2132017822 = 2132017822;
	public static final int RES_2132017874 = 2132017874;
	public static final int RES_2132017705 = 2132017705;
	public static final int RES_2132017758 = 2132017758;
	public static final int RES_2132017925 = 2132017925;
	public static final int RES_2132017977 = 2132017977;
	public static final int RES_2132018029 = 2132018029;
	public static final int RES_2132018081 = 2132018081;
	public static final int RES_2132018133 = 2132018133;
	public static final int RES_2132018185 = 2132018185;
	/**
	 * This row group has one field fewer than the groups around it, because 2132018289 is not
	 * declared. The ids are not a gapless sequence, so code must not assume that every number
	 * between two declared ids has a field.
	 */
	public static final int RES_2132018239 = 2132018239;
	public static final int RES_2132017192 = 2132017192;
	public static final int RES_2132017289 = 2132017289;
	public static final int RES_2132017313 = 2132017313;
	public static final int RES_2132017348 = 2132017348;
	public static final int RES_2132017400 = 2132017400;
	public static final int RES_2132017454 = 2132017454;
	public static final int RES_2132017551 = 2132017551;
	public static final int RES_2132017541 = 2132017541;
	public static final int RES_2132017612 = 2132017612;
	/**
	 * This blank final holds 2132017664. Like every id here it is a plain int, so the compiler
	 * does not stop it being passed where an unrelated int is expected. Only the value tells ids
	 * apart from other numbers.
	 */
	public static final int RES_2132017664;
	public static final int RES_2132017823 = 2132017823;
	public static final int RES_2132017875 = 2132017875;
	public static final int RES_2132017706 = 2132017706;
	public static final int RES_2132017759 = 2132017759;
	public static final int RES_2132017926 = 2132017926;
	public static final int RES_2132017978 = 2132017978;
	public static final int RES_2132018030 = 2132018030;
	public static final int RES_2132018082 = 2132018082;
	public static final int RES_2132018134 = 2132018134;
	public static final int RES_2132018186 = 2132018186;
	public static final int RES_2132018237 = 2132018237;
	public static final int RES_2132017193 = 2132017193;
	public static final int RES_2132017290 = 2132017290;
	public static final int RES_2132017314 = 2132017314;
	public static final int RES_2132017349 = 2132017349;
	public static final int RES_2132017401 = 2132017401;
	public static final int RES_2132017455 = 2132017455;
	public static final int RES_2132017552 = 2132017552;
	public static final int RES_2132017542 = 2132017542;
	public static final int RES_2132017613 = 2132017613;
	public static final int RES_2132017665 = 2132017665;
	public static final int RES_2132017824 = 2132017824;
	public static final int RES_2132017876 = 2132017876;
	public static final int RES_2132017707 = 2132017707;
	public static final int RES_2132017760 = 2132017760;
	public static final int RES_2132017927 = 2132017927;
	public static final int RES_2132017979 = 2132017979;
	public static final int RES_2132018031 = 2132018031;
	public static final int RES_2132018083 = 2132018083;
	public static final int RES_2132018135 = 2132018135;
	public static final int RES_2132018187 = 2132018187;
	public static final int RES_2132018238 = 2132018238;
	public static final int RES_2132017194 = 2132017194;
	public static final int RES_2132017291 = 2132017291;
	public static final int RES_2132017315 = 2132017315;
	public static final int RES_2132017350 = 2132017350;
	public static final int RES_2132017402 = 2132017402;
	public static final int RES_2132017456 = 2132017456;
	public static final int RES_2132017553 = 2132017553;
	public static final int RES_2132017543 = 2132017543;
	public static final int RES_2132017614 = 2132017614;
	public static final int RES_2132017666 = 2132017666;
	public static final int RES_2132017825 = 2132017825;
	public static final int RES_2132017877 = 2132017877;
	public static final int RES_2132017708 = 2132017708;
	public static final int RES_2132017762 = 2132017762;
	public static final int RES_2132017928 = 2132017928;
	/**
	 * This blank final begins a near-run of blank finals: 2132017980 and 2132017982 through
	 * 2132017986. The literal-initialized 2132017981 sits in the middle of that run. Adjacent ids
	 * therefore do not share one initialization style, and callers cannot infer how a field
	 * compiles from its number.
	 */
	public static final int RES_2132017980;
	public static final int RES_2132018042 = 2132018042;
	public static final int RES_2132018084 = 2132018084;
	public static final int RES_2132018136 = 2132018136;
	public static final int RES_2132018188 = 2132018188;
	public static final int RES_2132018240 = 2132018240;
	public static final int RES_2132017195 = 2132017195;
	public static final int RES_2132017292 = 2132017292;
	public static final int RES_2132017316 = 2132017316;
	public static final int RES_2132017351 = 2132017351;
	public static final int RES_2132017403 = 2132017403;
	public static final int RES_2132017457 = 2132017457;
	public static final int RES_2132017554 = 2132017554;
	public static final int RES_2132017544 = 2132017544;
	public static final int RES_2132017615 = 2132017615;
	public static final int RES_2132017667 = 2132017667;
	public static final int RES_2132017826 = 2132017826;
	public static final int RES_2132017878 = 2132017878;
	public static final int RES_2132017709 = 2132017709;
	public static final int RES_2132017763 = 2132017763;
	public static final int RES_2132017929 = 2132017929;
	public static final int RES_2132017981 = 2132017981;
	public static final int RES_2132018032 = 2132018032;
	public static final int RES_2132018088 = 2132018088;
	public static final int RES_2132018137 = 2132018137;
	public static final int RES_2132018189 = 2132018189;
	public static final int RES_2132018241 = 2132018241;
	public static final int RES_2132017196 = 2132017196;
	public static final int RES_2132017293 = 2132017293;
	public static final int RES_2132017294 = 2132017294;
	public static final int RES_2132017352 = 2132017352;
	public static final int RES_2132017404 = 2132017404;
	public static final int RES_2132017458 = 2132017458;
	public static final int RES_2132017555 = 2132017555;
	public static final int RES_2132017564 = 2132017564;
	public static final int RES_2132017616 = 2132017616;
	public static final int RES_2132017668 = 2132017668;
	public static final int RES_2132017827 = 2132017827;
	public static final int RES_2132017879 = 2132017879;
	public static final int RES_2132017710 = 2132017710;
	public static final int RES_2132017764 = 2132017764;
	public static final int RES_2132017930 = 2132017930;
	/**
	 * This blank final holds 2132017982 and is assigned in the static block next to 2132017980.
	 * Between those two, 2132017981 is initialized by a literal.
	 */
	public static final int RES_2132017982;
	public static final int RES_2132018033 = 2132018033;
	public static final int RES_2132018089 = 2132018089;
	public static final int RES_2132018138 = 2132018138;
	public static final int RES_2132018190 = 2132018190;
	public static final int RES_2132018242 = 2132018242;
	public static final int RES_2132017197 = 2132017197;
	public static final int RES_2132017232 = 2132017232;
	public static final int RES_2132017295 = 2132017295;
	public static final int RES_2132017353 = 2132017353;
	public static final int RES_2132017405 = 2132017405;
	/**
	 * Reading this blank final from another class may run the static initializer first. That
	 * initializer only stores numbers into the blank finals and calls nothing, so the first read
	 * has no effect beyond setting these fields.
	 */
	public static final int RES_2132017459;
	public static final int RES_2132017556 = 2132017556;
	public static final int RES_2132017565 = 2132017565;
	/**
	 * This blank final, 2132017617, sits among literal-initialized neighbours from 2132017616 to
	 * 2132017618. Only this field among them must be read at runtime rather than inlined.
	 */
	public static final int RES_2132017617;
	public static final int RES_2132017669 = 2132017669;
	public static final int RES_2132017828 = 2132017828;
	public static final int RES_2132017880 = 2132017880;
	public static final int RES_2132017711 = 2132017711;
	public static final int RES_2132017772 = 2132017772;
	public static final int RES_2132017931 = 2132017931;
	/**
	 * This blank final holds 2132017983 and is assigned in the static block next to 2132017982 and
	 * 2132017984, just as it appears in the run of blank finals.
	 */
	public static final int RES_2132017983;
	public static final int RES_2132018034 = 2132018034;
	public static final int RES_2132018085 = 2132018085;
	public static final int RES_2132018139 = 2132018139;
	public static final int RES_2132018191 = 2132018191;
	public static final int RES_2132018243 = 2132018243;
	public static final int RES_2132017198 = 2132017198;
	public static final int RES_2132017233 = 2132017233;
	public static final int RES_2132017296 = 2132017296;
	public static final int RES_2132017354 = 2132017354;
	public static final int RES_2132017406 = 2132017406;
	public static final int RES_2132017460 = 2132017460;
	public static final int RES_2132017557 = 2132017557;
	public static final int RES_2132017566 = 2132017566;
	public static final int RES_2132017618 = 2132017618;
	public static final int RES_2132017670 = 2132017670;
	public static final int RES_2132017829 = 2132017829;
	public static final int RES_2132017881 = 2132017881;
	public static final int RES_2132017714 = 2132017714;
	public static final int RES_2132017765 = 2132017765;
	public static final int RES_2132017932 = 2132017932;
	/**
	 * This blank final holds 2132017984 and continues the run of runtime-read ids. Any switch
	 * statement that dispatches on this range must use if comparisons for these values.
	 */
	public static final int RES_2132017984;
	public static final int RES_2132018035 = 2132018035;
	public static final int RES_2132018086 = 2132018086;
	public static final int RES_2132018140 = 2132018140;
	public static final int RES_2132018192 = 2132018192;
	public static final int RES_2132018244 = 2132018244;
	public static final int RES_2132017199 = 2132017199;
	public static final int RES_2132017234 = 2132017234;
	public static final int RES_2132017297 = 2132017297;
	public static final int RES_2132017355 = 2132017355;
	public static final int RES_2132017407 = 2132017407;
	public static final int RES_2132017461 = 2132017461;
	public static final int RES_2132017558 = 2132017558;
	public static final int RES_2132017567 = 2132017567;
	public static final int RES_2132017619 = 2132017619;
	public static final int RES_2132017671 = 2132017671;
	public static final int RES_2132017830 = 2132017830;
	public static final int RES_2132017882 = 2132017882;
	public static final int RES_2132017715 = 2132017715;
	public static final int RES_2132017766 = 2132017766;
	public static final int RES_2132017933 = 2132017933;
	/**
	 * This blank final holds 2132017985, the next member of that run. Its assignment sits in the
	 * static block directly after 2132017984.
	 */
	public static final int RES_2132017985;
	public static final int RES_2132018036 = 2132018036;
	public static final int RES_2132018087 = 2132018087;
	public static final int RES_2132018141 = 2132018141;
	public static final int RES_2132018193 = 2132018193;
	public static final int RES_2132018245 = 2132018245;
	public static final int RES_2132017200 = 2132017200;
	public static final int RES_2132017238 = 2132017238;
	public static final int RES_2132017298 = 2132017298;
	public static final int RES_2132017356 = 2132017356;
	public static final int RES_2132017408 = 2132017408;
	public static final int RES_2132017462 = 2132017462;
	public static final int RES_2132017559 = 2132017559;
	/**
	 * This blank final, 2132017568, is the only field between 2132017564 and 2132017573 that is
	 * not a compile-time constant.
	 */
	public static final int RES_2132017568;
	public static final int RES_2132017620 = 2132017620;
	public static final int RES_2132017672 = 2132017672;
	public static final int RES_2132017831 = 2132017831;
	public static final int RES_2132017883 = 2132017883;
	public static final int RES_2132017716 = 2132017716;
	public static final int RES_2132017767 = 2132017767;
	public static final int RES_2132017934 = 2132017934;
	/**
	 * This blank final holds 2132017986 and closes the run that started at 2132017980. The next
	 * id, 2132017987, is initialized by a literal.
	 */
	public static final int RES_2132017986;
	public static final int RES_2132018037 = 2132018037;
	public static final int RES_2132018090 = 2132018090;
	public static final int RES_2132018142 = 2132018142;
	public static final int RES_2132018194 = 2132018194;
	public static final int RES_2132018246 = 2132018246;
	public static final int RES_2132017201 = 2132017201;
	public static final int RES_2132017235 = 2132017235;
	public static final int RES_2132017299 = 2132017299;
	public static final int RES_2132017357 = 2132017357;
	public static final int RES_2132017409 = 2132017409;
	public static final int RES_2132017463 = 2132017463;
	public static final int RES_2132017560 = 2132017560;
	public static final int RES_2132017569 = 2132017569;
	public static final int RES_2132017621 = 2132017621;
	public static final int RES_2132017673 = 2132017673;
	public static final int RES_2132017832 = 2132017832;
	public static final int RES_2132017884 = 2132017884;
	public static final int RES_2132017719 = 2132017719;
	public static final int RES_2132017768 = 2132017768;
	public static final int RES_2132017935 = 2132017935;
	public static final int RES_2132017987 = 2132017987;
	public static final int RES_2132018038 = 2132018038;
	public static final int RES_2132018091 = 2132018091;
	public static final int RES_2132018143 = 2132018143;
	/**
	 * This blank final, 2132018195, is the first of a scattered set of blank finals between
	 * 2132018195 and 2132018216. The literal-initialized ids in that range lie between them, such
	 * as 2132018196 and 2132018198.
	 */
	public static final int RES_2132018195;
	public static final int RES_2132018247 = 2132018247;
	public static final int RES_2132017202 = 2132017202;
	public static final int RES_2132017236 = 2132017236;
	public static final int RES_2132017300 = 2132017300;
	public static final int RES_2132017358 = 2132017358;
	public static final int RES_2132017410 = 2132017410;
	public static final int RES_2132017464 = 2132017464;
	public static final int RES_2132017561 = 2132017561;
	public static final int RES_2132017570 = 2132017570;
	public static final int RES_2132017622 = 2132017622;
	public static final int RES_2132017674 = 2132017674;
	public static final int RES_2132017833 = 2132017833;
	public static final int RES_2132017885 = 2132017885;
	public static final int RES_2132017717 = 2132017717;
	public static final int RES_2132017769 = 2132017769;
	public static final int RES_2132017936 = 2132017936;
	public static final int RES_2132017988 = 2132017988;
	public static final int RES_2132018039 = 2132018039;
	public static final int RES_2132018092 = 2132018092;
	public static final int RES_2132018144 = 2132018144;
	public static final int RES_2132018196 = 2132018196;
	public static final int RES_2132018248 = 2132018248;
	public static final int RES_2132017203 = 2132017203;
	public static final int RES_2132017237 = 2132017237;
	public static final int RES_2132017301 = 2132017301;
	public static final int RES_2132017359 = 2132017359;
	public static final int RES_2132017411 = 2132017411;
	public static final int RES_2132017465 = 2132017465;
	public static final int RES_2132017562 = 2132017562;
	public static final int RES_2132017571 = 2132017571;
	public static final int RES_2132017623 = 2132017623;
	public static final int RES_2132017675 = 2132017675;
	public static final int RES_2132017834 = 2132017834;
	public static final int RES_2132017886 = 2132017886;
	public static final int RES_2132017718 = 2132017718;
	public static final int RES_2132017770 = 2132017770;
	public static final int RES_2132017937 = 2132017937;
	/**
	 * This blank final holds 2132017989. Together with 2132017990 it continues the pattern of
	 * blank finals just above the literal-initialized 2132017987 and 2132017988.
	 */
	public static final int RES_2132017989;
	public static final int RES_2132018040 = 2132018040;
	public static final int RES_2132018093 = 2132018093;
	public static final int RES_2132018145 = 2132018145;
	/**
	 * This blank final holds 2132018201. It belongs to the 2132018195 to 2132018216 set, and
	 * 2132018200 and 2132018202 next to it are both literal-initialized.
	 */
	public static final int RES_2132018201;
	public static final int RES_2132018249 = 2132018249;
	public static final int RES_2132017204 = 2132017204;
	public static final int RES_2132017239 = 2132017239;
	public static final int RES_2132017302 = 2132017302;
	public static final int RES_2132017360 = 2132017360;
	public static final int RES_2132017412 = 2132017412;
	public static final int RES_2132017466 = 2132017466;
	public static final int RES_2132017563 = 2132017563;
	public static final int RES_2132017572 = 2132017572;
	public static final int RES_2132017624 = 2132017624;
	public static final int RES_2132017676 = 2132017676;
	public static final int RES_2132017835 = 2132017835;
	public static final int RES_2132017887 = 2132017887;
	public static final int RES_2132017720 = 2132017720;
	public static final int RES_2132017771 = 2132017771;
	public static final int RES_2132017938 = 2132017938;
	/**
	 * This blank final, 2132017990, is assigned in the static block right after 2132018201, not
	 * beside 2132017989. The order in that block is irrelevant because no assignment reads another
	 * field.
	 */
	public static final int RES_2132017990;
	public static final int RES_2132018041 = 2132018041;
	public static final int RES_2132018094 = 2132018094;
	public static final int RES_2132018146 = 2132018146;
	/**
	 * This blank final holds 2132018197. It and 2132018199 are runtime-read, while 2132018198
	 * between them is a compile-time constant.
	 */
	public static final int RES_2132018197;
	public static final int RES_2132018250 = 2132018250;
	public static final int RES_2132017205 = 2132017205;
	public static final int RES_2132017240 = 2132017240;
	public static final int RES_2132017303 = 2132017303;
	public static final int RES_2132017361 = 2132017361;
	public static final int RES_2132017413 = 2132017413;
	public static final int RES_2132017467 = 2132017467;
	public static final int RES_2132017502 = 2132017502;
	public static final int RES_2132017573 = 2132017573;
	public static final int RES_2132017625 = 2132017625;
	public static final int RES_2132017677 = 2132017677;
	public static final int RES_2132017836 = 2132017836;
	public static final int RES_2132017888 = 2132017888;
	public static final int RES_2132017721 = 2132017721;
	public static final int RES_2132017773 = 2132017773;
	public static final int RES_2132017939 = 2132017939;
	public static final int RES_2132017991 = 2132017991;
	public static final int RES_2132018043 = 2132018043;
	public static final int RES_2132018095 = 2132018095;
	public static final int RES_2132018147 = 2132018147;
	public static final int RES_2132018198 = 2132018198;
	public static final int RES_2132018251 = 2132018251;
	public static final int RES_2132017206 = 2132017206;
	public static final int RES_2132017241 = 2132017241;
	public static final int RES_2132017304 = 2132017304;
	public static final int RES_2132017362 = 2132017362;
	public static final int RES_2132017414 = 2132017414;
	public static final int RES_2132017468 = 2132017468;
	public static final int RES_2132017503 = 2132017503;
	public static final int RES_2132017574 = 2132017574;
	public static final int RES_2132017626 = 2132017626;
	public static final int RES_2132017678 = 2132017678;
	public static final int RES_2132017837 = 2132017837;
	public static final int RES_2132017889 = 2132017889;
	public static final int RES_2132017722 = 2132017722;
	public static final int RES_2132017774 = 2132017774;
	public static final int RES_2132017940 = 2132017940;
	public static final int RES_2132017992 = 2132017992;
	public static final int RES_2132018044 = 2132018044;
	public static final int RES_2132018096 = 2132018096;
	public static final int RES_2132018148 = 2132018148;
	/**
	 * This blank final holds 2132018199, assigned in the static block just after 2132018197.
	 */
	public static final int RES_2132018199;
	public static final int RES_2132018252 = 2132018252;
	public static final int RES_2132017207 = 2132017207;
	public static final int RES_2132017245 = 2132017245;
	public static final int RES_2132017305 = 2132017305;
	public static final int RES_2132017368 = 2132017368;
	public static final int RES_2132017415 = 2132017415;
	public static final int RES_2132017470 = 2132017470;
	public static final int RES_2132017504 = 2132017504;
	public static final int RES_2132017575 = 2132017575;
	public static final int RES_2132017627 = 2132017627;
	public static final int RES_2132017679 = 2132017679;
	public static final int RES_2132017838 = 2132017838;
	public static final int RES_2132017890 = 2132017890;
	public static final int RES_2132017723 = 2132017723;
	public static final int RES_2132017775 = 2132017775;
	public static final int RES_2132017941 = 2132017941;
	public static final int RES_2132017993 = 2132017993;
	public static final int RES_2132018045 = 2132018045;
	public static final int RES_2132018097 = 2132018097;
	public static final int RES_2132018149 = 2132018149;
	public static final int RES_2132018200 = 2132018200;
	public static final int RES_2132018253 = 2132018253;
	public static final int RES_2132017208 = 2132017208;
	public static final int RES_2132017242 = 2132017242;
	public static final int RES_2132017306 = 2132017306;
	public static final int RES_2132017369 = 2132017369;
	public static final int RES_2132017416 = 2132017416;
	public static final int RES_2132017471 = 2132017471;
	public static final int RES_2132017505 = 2132017505;
	public static final int RES_2132017576 = 2132017576;
	public static final int RES_2132017628 = 2132017628;
	public static final int RES_2132017680 = 2132017680;
	public static final int RES_2132017839 = 2132017839;
	public static final int RES_2132017891 = 2132017891;
	public static final int RES_2132017724 = 2132017724;
	public static final int RES_2132017776 = 2132017776;
	public static final int RES_2132017942 = 2132017942;
	public static final int RES_2132017994 = 2132017994;
	public static final int RES_2132018046 = 2132018046;
	public static final int RES_2132018098 = 2132018098;
	public static final int RES_2132018150 = 2132018150;
	public static final int RES_2132018202 = 2132018202;
	public static final int RES_2132018254 = 2132018254;
	public static final int RES_2132017152 = 2132017152;
	public static final int RES_2132017209 = 2132017209;
	public static final int RES_2132017243 = 2132017243;
	public static final int RES_2132017307 = 2132017307;
	public static final int RES_2132017363 = 2132017363;
	public static final int RES_2132017417 = 2132017417;
	public static final int RES_2132017472 = 2132017472;
	public static final int RES_2132017506 = 2132017506;
	public static final int RES_2132017577 = 2132017577;
	public static final int RES_2132017629 = 2132017629;
	public static final int RES_2132017681 = 2132017681;
	public static final int RES_2132017840 = 2132017840;
	public static final int RES_2132017892 = 2132017892;
	public static final int RES_2132017727 = 2132017727;
	public static final int RES_2132017777 = 2132017777;
	public static final int RES_2132017943 = 2132017943;
	public static final int RES_2132017995 = 2132017995;
	public static final int RES_2132018047 = 2132018047;
	public static final int RES_2132018099 = 2132018099;
	public static final int RES_2132018151 = 2132018151;
	public static final int RES_2132018203 = 2132018203;
	public static final int RES_2132018255 = 2132018255;
	public static final int RES_2132017153 = 2132017153;
	public static final int RES_2132017210 = 2132017210;
	public static final int RES_2132017244 = 2132017244;
	public static final int RES_2132017308 = 2132017308;
	public static final int RES_2132017364 = 2132017364;
	public static final int RES_2132017418 = 2132017418;
	public static final int RES_2132017473 = 2132017473;
	public static final int RES_2132017507 = 2132017507;
	public static final int RES_2132017578 = 2132017578;
	public static final int RES_2132017630 = 2132017630;
	public static final int RES_2132017682 = 2132017682;
	public static final int RES_2132017841 = 2132017841;
	public static final int RES_2132017893 = 2132017893;
	public static final int RES_2132017725 = 2132017725;
	public static final int RES_2132017778 = 2132017778;
	public static final int RES_2132017944 = 2132017944;
	public static final int RES_2132017996 = 2132017996;
	public static final int RES_2132018048 = 2132018048;
	public static final int RES_2132018100 = 2132018100;
	public static final int RES_2132018152 = 2132018152;
	public static final int RES_2132018204 = 2132018204;
	public static final int RES_2132018256 = 2132018256;
	public static final int RES_2132017155 = 2132017155;
	public static final int RES_2132017211 = 2132017211;
	public static final int RES_2132017246 = 2132017246;
	public static final int RES_2132017309 = 2132017309;
	public static final int RES_2132017365 = 2132017365;
	public static final int RES_2132017419 = 2132017419;
	public static final int RES_2132017474 = 2132017474;
	public static final int RES_2132017508 = 2132017508;
	public static final int RES_2132017579 = 2132017579;
	public static final int RES_2132017631 = 2132017631;
	public static final int RES_2132017683 = 2132017683;
	public static final int RES_2132017842 = 2132017842;
	public static final int RES_2132017894 = 2132017894;
	public static final int RES_2132017726 = 2132017726;
	public static final int RES_2132017786 = 2132017786;
	public static final int RES_2132017945 = 2132017945;
	public static final int RES_2132017997 = 2132017997;
	public static final int RES_2132018049 = 2132018049;
	public static final int RES_2132018101 = 2132018101;
	public static final int RES_2132018153 = 2132018153;
	public static final int RES_2132018205 = 2132018205;
	public static final int RES_2132018257 = 2132018257;
	public static final int RES_2132017156 = 2132017156;
	public static final int RES_2132017212 = 2132017212;
	public static final int RES_2132017247 = 2132017247;
	public static final int RES_2132017310 = 2132017310;
	public static final int RES_2132017366 = 2132017366;
	public static final int RES_2132017420 = 2132017420;
	public static final int RES_2132017475 = 2132017475;
	public static final int RES_2132017509 = 2132017509;
	public static final int RES_2132017580 = 2132017580;
	public static final int RES_2132017632 = 2132017632;
	public static final int RES_2132017791 = 2132017791;
	public static final int RES_2132017843 = 2132017843;
	public static final int RES_2132017895 = 2132017895;
	public static final int RES_2132017728 = 2132017728;
	public static final int RES_2132017779 = 2132017779;
	public static final int RES_2132017946 = 2132017946;
	public static final int RES_2132017998 = 2132017998;
	public static final int RES_2132018050 = 2132018050;
	public static final int RES_2132018102 = 2132018102;
	public static final int RES_2132018154 = 2132018154;
	public static final int RES_2132018206 = 2132018206;
	public static final int RES_2132018258 = 2132018258;
	public static final int RES_2132017157 = 2132017157;
	public static final int RES_2132017213 = 2132017213;
	public static final int RES_2132017248 = 2132017248;
	public static final int RES_2132017317 = 2132017317;
	public static final int RES_2132017367 = 2132017367;
	public static final int RES_2132017421 = 2132017421;
	public static final int RES_2132017476 = 2132017476;
	public static final int RES_2132017510 = 2132017510;
	public static final int RES_2132017581 = 2132017581;
	public static final int RES_2132017633 = 2132017633;
	public static final int RES_2132017792 = 2132017792;
	public static final int RES_2132017844 = 2132017844;
	public static final int RES_2132017896 = 2132017896;
	public static final int RES_2132017729 = 2132017729;
	public static final int RES_2132017780 = 2132017780;
	public static final int RES_2132017947 = 2132017947;
	public static final int RES_2132017999 = 2132017999;
	public static final int RES_2132018051 = 2132018051;
	public static final int RES_2132018105 = 2132018105;
	public static final int RES_2132018155 = 2132018155;
	/**
	 * This blank final holds 2132018207, and the next field of this kind is 2132018208. Both are
	 * set in the static block in that order.
	 */
	public static final int RES_2132018207;
	public static final int RES_2132018259 = 2132018259;
	public static final int RES_2132017158 = 2132017158;
	public static final int RES_2132017214 = 2132017214;
	public static final int RES_2132017250 = 2132017250;
	public static final int RES_2132017326 = 2132017326;
	public static final int RES_2132017370 = 2132017370;
	public static final int RES_2132017422 = 2132017422;
	public static final int RES_2132017477 = 2132017477;
	public static final int RES_2132017511 = 2132017511;
	public static final int RES_2132017582 = 2132017582;
	public static final int RES_2132017634 = 2132017634;
	public static final int RES_2132017793 = 2132017793;
	public static final int RES_2132017845 = 2132017845;
	public static final int RES_2132017897 = 2132017897;
	public static final int RES_2132017730 = 2132017730;
	public static final int RES_2132017781 = 2132017781;
	public static final int RES_2132017948 = 2132017948;
	public static final int RES_2132018000 = 2132018000;
	public static final int RES_2132018052 = 2132018052;
	public static final int RES_2132018103 = 2132018103;
	public static final int RES_2132018156 = 2132018156;
	/**
	 * This blank final holds 2132018208. Users of it, unlike users of the literal 2132018209, keep
	 * a reference to this class in their compiled code.
	 */
	public static final int RES_2132018208;
	public static final int RES_2132018260 = 2132018260;
	public static final int RES_2132017159 = 2132017159;
	public static final int RES_2132017215 = 2132017215;
	public static final int RES_2132017249 = 2132017249;
	public static final int RES_2132017327 = 2132017327;
	public static final int RES_2132017371 = 2132017371;
	public static final int RES_2132017423 = 2132017423;
	public static final int RES_2132017478 = 2132017478;
	public static final int RES_2132017512 = 2132017512;
	public static final int RES_2132017583 = 2132017583;
	public static final int RES_2132017635 = 2132017635;
	public static final int RES_2132017794 = 2132017794;
	public static final int RES_2132017846 = 2132017846;
	public static final int RES_2132017898 = 2132017898;
	public static final int RES_2132017731 = 2132017731;
	public static final int RES_2132017782 = 2132017782;
	public static final int RES_2132017949 = 2132017949;
	public static final int RES_2132018001 = 2132018001;
	public static final int RES_2132018053 = 2132018053;
	public static final int RES_2132018104 = 2132018104;
	public static final int RES_2132018157 = 2132018157;
	public static final int RES_2132018209 = 2132018209;
	public static final int RES_2132018261 = 2132018261;
	public static final int RES_2132017160 = 2132017160;
	public static final int RES_2132017216 = 2132017216;
	public static final int RES_2132017251 = 2132017251;
	public static final int RES_2132017328 = 2132017328;
	public static final int RES_2132017372 = 2132017372;
	public static final int RES_2132017424 = 2132017424;
	public static final int RES_2132017479 = 2132017479;
	public static final int RES_2132017513 = 2132017513;
	public static final int RES_2132017584 = 2132017584;
	public static final int RES_2132017636 = 2132017636;
	public static final int RES_2132017795 = 2132017795;
	public static final int RES_2132017847 = 2132017847;
	public static final int RES_2132017899 = 2132017899;
	public static final int RES_2132017732 = 2132017732;
	public static final int RES_2132017783 = 2132017783;
	public static final int RES_2132017950 = 2132017950;
	public static final int RES_2132018002 = 2132018002;
	public static final int RES_2132018054 = 2132018054;
	public static final int RES_2132018106 = 2132018106;
	public static final int RES_2132018158 = 2132018158;
	public static final int RES_2132018210 = 2132018210;
	public static final int RES_2132018262 = 2132018262;
	public static final int RES_2132017161 = 2132017161;
	public static final int RES_2132017217 = 2132017217;
	public static final int RES_2132017252 = 2132017252;
	public static final int RES_2132017329 = 2132017329;
	public static final int RES_2132017373 = 2132017373;
	public static final int RES_2132017425 = 2132017425;
	public static final int RES_2132017480 = 2132017480;
	public static final int RES_2132017514 = 2132017514;
	public static final int RES_2132017585 = 2132017585;
	public static final int RES_2132017637 = 2132017637;
	public static final int RES_2132017796 = 2132017796;
	public static final int RES_2132017848 = 2132017848;
	public static final int RES_2132017900 = 2132017900;
	public static final int RES_2132017733 = 2132017733;
	public static final int RES_2132017784 = 2132017784;
	public static final int RES_2132017951 = 2132017951;
	public static final int RES_2132018004 = 2132018004;
	public static final int RES_2132018055 = 2132018055;
	public static final int RES_2132018107 = 2132018107;
	public static final int RES_2132018159 = 2132018159;
	/**
	 * This blank final holds 2132018211. Removing its assignment from the static block would leave
	 * it unassigned, which javac rejects.
	 */
	public static final int RES_2132018211;
	public static final int RES_2132018263 = 2132018263;
	public static final int RES_2132017162 = 2132017162;
	public static final int RES_2132017218 = 2132017218;
	public static final int RES_2132017253 = 2132017253;
	public static final int RES_2132017318 = 2132017318;
	public static final int RES_2132017374 = 2132017374;
	public static final int RES_2132017426 = 2132017426;
	public static final int RES_2132017481 = 2132017481;
	public static final int RES_2132017515 = 2132017515;
	public static final int RES_2132017586 = 2132017586;
	public static final int RES_2132017638 = 2132017638;
	public static final int RES_2132017797 = 2132017797;
	public static final int RES_2132017849 = 2132017849;
	public static final int RES_2132017901 = 2132017901;
	public static final int RES_2132017734 = 2132017734;
	public static final int RES_2132017785 = 2132017785;
	public static final int RES_2132017952 = 2132017952;
	public static final int RES_2132018005 = 2132018005;
	public static final int RES_2132018056 = 2132018056;
	public static final int RES_2132018108 = 2132018108;
	public static final int RES_2132018160 = 2132018160;
	public static final int RES_2132018212 = 2132018212;
	public static final int RES_2132018264 = 2132018264;
	public static final int RES_2132017163 = 2132017163;
	public static final int RES_2132017219 = 2132017219;
	public static final int RES_2132017254 = 2132017254;
	public static final int RES_2132017319 = 2132017319;
	public static final int RES_2132017375 = 2132017375;
	public static final int RES_2132017427 = 2132017427;
	public static final int RES_2132017482 = 2132017482;
	public static final int RES_2132017516 = 2132017516;
	public static final int RES_2132017587 = 2132017587;
	public static final int RES_2132017639 = 2132017639;
	public static final int RES_2132017798 = 2132017798;
	public static final int RES_2132017850 = 2132017850;
	public static final int RES_2132017902 = 2132017902;
	public static final int RES_2132017735 = 2132017735;
	public static final int RES_2132017787 = 2132017787;
	public static final int RES_2132017953 = 2132017953;
	public static final int RES_2132018003 = 2132018003;
	public static final int RES_2132018057 = 2132018057;
	public static final int RES_2132018109 = 2132018109;
	public static final int RES_2132018161 = 2132018161;
	public static final int RES_2132018213 = 2132018213;
	public static final int RES_2132018265 = 2132018265;
	public static final int RES_2132017168 = 2132017168;
	public static final int RES_2132017220 = 2132017220;
	public static final int RES_2132017256 = 2132017256;
	public static final int RES_2132017320 = 2132017320;
	public static final int RES_2132017376 = 2132017376;
	public static final int RES_2132017428 = 2132017428;
	public static final int RES_2132017483 = 2132017483;
	public static final int RES_2132017517 = 2132017517;
	public static final int RES_2132017588 = 2132017588;
	public static final int RES_2132017640 = 2132017640;
	public static final int RES_2132017799 = 2132017799;
	public static final int RES_2132017851 = 2132017851;
	public static final int RES_2132017903 = 2132017903;
	public static final int RES_2132017736 = 2132017736;
	public static final int RES_2132017788 = 2132017788;
	public static final int RES_2132017954 = 2132017954;
	public static final int RES_2132018006 = 2132018006;
	public static final int RES_2132018058 = 2132018058;
	public static final int RES_2132018110 = 2132018110;
	public static final int RES_2132018162 = 2132018162;
	public static final int RES_2132018214 = 2132018214;
	public static final int RES_2132018266 = 2132018266;
	public static final int RES_2132017169 = 2132017169;
	public static final int RES_2132017221 = 2132017221;
	public static final int RES_2132017255 = 2132017255;
	public static final int RES_2132017321 = 2132017321;
	public static final int RES_2132017377 = 2132017377;
	public static final int RES_2132017429 = 2132017429;
	public static final int RES_2132017485 = 2132017485;
	public static final int RES_2132017518 = 2132017518;
	public static final int RES_2132017589 = 2132017589;
	public static final int RES_2132017641 = 2132017641;
	public static final int RES_2132017800 = 2132017800;
	public static final int RES_2132017852 = 2132017852;
	public static final int RES_2132017904 = 2132017904;
	public static final int RES_2132017737 = 2132017737;
	public static final int RES_2132017789 = 2132017789;
	public static final int RES_2132017955 = 2132017955;
	public static final int RES_2132018007 = 2132018007;
	public static final int RES_2132018059 = 2132018059;
	public static final int RES_2132018111 = 2132018111;
	public static final int RES_2132018163 = 2132018163;
	/**
	 * This blank final holds 2132018215. It is assigned in the static block immediately before
	 * 2132018216, its numeric successor.
	 */
	public static final int RES_2132018215;
	public static final int RES_2132018267 = 2132018267;
	public static final int RES_2132017170 = 2132017170;
	public static final int RES_2132017222 = 2132017222;
	public static final int RES_2132017257 = 2132017257;
	public static final int RES_2132017322 = 2132017322;
	public static final int RES_2132017378 = 2132017378;
	public static final int RES_2132017430 = 2132017430;
	public static final int RES_2132017486 = 2132017486;
	public static final int RES_2132017519 = 2132017519;
	public static final int RES_2132017590 = 2132017590;
	public static final int RES_2132017642 = 2132017642;
	public static final int RES_2132017801 = 2132017801;
	public static final int RES_2132017853 = 2132017853;
	public static final int RES_2132017684 = 2132017684;
	public static final int RES_2132017738 = 2132017738;
	public static final int RES_2132017790 = 2132017790;
	public static final int RES_2132017956 = 2132017956;
	public static final int RES_2132018008 = 2132018008;
	public static final int RES_2132018060 = 2132018060;
	public static final int RES_2132018112 = 2132018112;
	public static final int RES_2132018164 = 2132018164;
	/**
	 * This blank final holds 2132018216, the highest member of the 2132018195 to 2132018216 set of
	 * runtime-read ids.
	 */
	public static final int RES_2132018216;
	public static final int RES_2132018268 = 2132018268;
	public static final int RES_2132017171 = 2132017171;
	public static final int RES_2132017223 = 2132017223;
	public static final int RES_2132017258 = 2132017258;
	public static final int RES_2132017323 = 2132017323;
	public static final int RES_2132017379 = 2132017379;
	public static final int RES_2132017431 = 2132017431;
	public static final int RES_2132017487 = 2132017487;
	public static final int RES_2132017520 = 2132017520;
	public static final int RES_2132017591 = 2132017591;
	public static final int RES_2132017643 = 2132017643;
	public static final int RES_2132017802 = 2132017802;
	public static final int RES_2132017854 = 2132017854;
	public static final int RES_2132017685 = 2132017685;
	public static final int RES_2132017741 = 2132017741;
	public static final int RES_2132017905 = 2132017905;
	public static final int RES_2132017957 = 2132017957;
	public static final int RES_2132018009 = 2132018009;
	public static final int RES_2132018061 = 2132018061;
	public static final int RES_2132018113 = 2132018113;
	public static final int RES_2132018165 = 2132018165;
	public static final int RES_2132018217 = 2132018217;
	public static final int RES_2132018269 = 2132018269;
	public static final int RES_2132017172 = 2132017172;
	public static final int RES_2132017224 = 2132017224;
	public static final int RES_2132017259 = 2132017259;
	public static final int RES_2132017324 = 2132017324;
	public static final int RES_2132017380 = 2132017380;
	public static final int RES_2132017432 = 2132017432;
	public static final int RES_2132017488 = 2132017488;
	public static final int RES_2132017521 = 2132017521;
	public static final int RES_2132017592 = 2132017592;
	public static final int RES_2132017644 = 2132017644;
	public static final int RES_2132017803 = 2132017803;
	public static final int RES_2132017855 = 2132017855;
	public static final int RES_2132017686 = 2132017686;
	public static final int RES_2132017739 = 2132017739;
	public static final int RES_2132017906 = 2132017906;
	public static final int RES_2132017958 = 2132017958;
	public static final int RES_2132018010 = 2132018010;
	public static final int RES_2132018062 = 2132018062;
	public static final int RES_2132018114 = 2132018114;
	public static final int RES_2132018166 = 2132018166;
	public static final int RES_2132018221 = 2132018221;
	public static final int RES_2132018270 = 2132018270;
	public static final int RES_2132017173 = 2132017173;
	public static final int RES_2132017225 = 2132017225;
	public static final int RES_2132017260 = 2132017260;
	public static final int RES_2132017325 = 2132017325;
	public static final int RES_2132017381 = 2132017381;
	public static final int RES_2132017433 = 2132017433;
	public static final int RES_2132017489 = 2132017489;
	/**
	 * This blank final, 2132017522, stands among the literal-initialized ids 2132017521 and
	 * 2132017523.
	 */
	public static final int RES_2132017522;
	public static final int RES_2132017593 = 2132017593;
	public static final int RES_2132017645 = 2132017645;
	public static final int RES_2132017804 = 2132017804;
	public static final int RES_2132017856 = 2132017856;
	public static final int RES_2132017687 = 2132017687;
	public static final int RES_2132017740 = 2132017740;
	public static final int RES_2132017907 = 2132017907;
	public static final int RES_2132017959 = 2132017959;
	public static final int RES_2132018011 = 2132018011;
	public static final int RES_2132018063 = 2132018063;
	public static final int RES_2132018115 = 2132018115;
	public static final int RES_2132018167 = 2132018167;
	public static final int RES_2132018222 = 2132018222;
	public static final int RES_2132018271 = 2132018271;
	public static final int RES_2132017175 = 2132017175;
	public static final int RES_2132017226 = 2132017226;
	public static final int RES_2132017261 = 2132017261;
	public static final int RES_2132017330 = 2132017330;
	public static final int RES_2132017382 = 2132017382;
	public static final int RES_2132017434 = 2132017434;
	public static final int RES_2132017490 = 2132017490;
	public static final int RES_2132017523 = 2132017523;
	public static final int RES_2132017594 = 2132017594;
	public static final int RES_2132017646 = 2132017646;
	public static final int RES_2132017805 = 2132017805;
	public static final int RES_2132017857 = 2132017857;
	public static final int RES_2132017688 = 2132017688;
	public static final int RES_2132017742 = 2132017742;
	public static final int RES_2132017908 = 2132017908;
	public static final int RES_2132017960 = 2132017960;
	public static final int RES_2132018012 = 2132018012;
	public static final int RES_2132018064 = 2132018064;
	public static final int RES_2132018116 = 2132018116;
	public static final int RES_2132018168 = 2132018168;
	public static final int RES_2132018218 = 2132018218;
	public static final int RES_2132018272 = 2132018272;
	public static final int RES_2132017174 = 2132017174;
	public static final int RES_2132017227 = 2132017227;
	public static final int RES_2132017266 = 2132017266;
	public static final int RES_2132017331 = 2132017331;
	public static final int RES_2132017383 = 2132017383;
	public static final int RES_2132017435 = 2132017435;
	public static final int RES_2132017491 = 2132017491;
	public static final int RES_2132017524 = 2132017524;
	public static final int RES_2132017595 = 2132017595;
	public static final int RES_2132017647 = 2132017647;
	public static final int RES_2132017806 = 2132017806;
	public static final int RES_2132017858 = 2132017858;
	public static final int RES_2132017691 = 2132017691;
	public static final int RES_2132017743 = 2132017743;
	public static final int RES_2132017909 = 2132017909;
	public static final int RES_2132017961 = 2132017961;
	public static final int RES_2132018013 = 2132018013;
	public static final int RES_2132018065 = 2132018065;
	public static final int RES_2132018117 = 2132018117;
	public static final int RES_2132018169 = 2132018169;
	public static final int RES_2132018219 = 2132018219;
	public static final int RES_2132018273 = 2132018273;
	public static final int RES_2132017176 = 2132017176;
	public static final int RES_2132017228 = 2132017228;
	public static final int RES_2132017262 = 2132017262;
	public static final int RES_2132017332 = 2132017332;
	public static final int RES_2132017384 = 2132017384;
	public static final int RES_2132017436 = 2132017436;
	public static final int RES_2132017492 = 2132017492;
	public static final int RES_2132017525 = 2132017525;
	public static final int RES_2132017596 = 2132017596;
	public static final int RES_2132017648 = 2132017648;
	public static final int RES_2132017807 = 2132017807;
	public static final int RES_2132017859 = 2132017859;
	public static final int RES_2132017689 = 2132017689;
	public static final int RES_2132017744 = 2132017744;
	public static final int RES_2132017910 = 2132017910;
	public static final int RES_2132017962 = 2132017962;
	public static final int RES_2132018014 = 2132018014;
	public static final int RES_2132018066 = 2132018066;
	public static final int RES_2132018118 = 2132018118;
	public static final int RES_2132018170 = 2132018170;
	public static final int RES_2132018220 = 2132018220;
	public static final int RES_2132018274 = 2132018274;
	public static final int RES_2132017177 = 2132017177;
	public static final int RES_2132017229 = 2132017229;
	public static final int RES_2132017263 = 2132017263;
	public static final int RES_2132017333 = 2132017333;
	public static final int RES_2132017385 = 2132017385;
	public static final int RES_2132017437 = 2132017437;
	public static final int RES_2132017493 = 2132017493;
	public static final int RES_2132017526 = 2132017526;
	public static final int RES_2132017597 = 2132017597;
	public static final int RES_2132017649 = 2132017649;
	public static final int RES_2132017808 = 2132017808;
	public static final int RES_2132017860 = 2132017860;
	public static final int RES_2132017690 = 2132017690;
	public static final int RES_2132017745 = 2132017745;
	public static final int RES_2132017911 = 2132017911;
	public static final int RES_2132017963 = 2132017963;
	public static final int RES_2132018015 = 2132018015;
	public static final int RES_2132018067 = 2132018067;
	public static final int RES_2132018119 = 2132018119;
	public static final int RES_2132018171 = 2132018171;
	public static final int RES_2132018223 = 2132018223;
	/**
	 * This blank final holds 2132018275. Reading it from a class other than this one is a
	 * getstatic on ResourceIds, so a missing or mismatched version of this class appears at that
	 * read, not at compile time of the caller.
	 */
	public static final int RES_2132018275;
	public static final int RES_2132017178 = 2132017178;
	public static final int RES_2132017230 = 2132017230;
	public static final int RES_2132017264 = 2132017264;
	public static final int RES_2132017334 = 2132017334;
	public static final int RES_2132017386 = 2132017386;
	public static final int RES_2132017438 = 2132017438;
	public static final int RES_2132017499 = 2132017499;
	public static final int RES_2132017527 = 2132017527;
	public static final int RES_2132017598 = 2132017598;
	public static final int RES_2132017650 = 2132017650;
	public static final int RES_2132017809 = 2132017809;
	public static final int RES_2132017861 = 2132017861;
	public static final int RES_2132017692 = 2132017692;
	public static final int RES_2132017746 = 2132017746;
	public static final int RES_2132017912 = 2132017912;
	public static final int RES_2132017964 = 2132017964;
	public static final int RES_2132018016 = 2132018016;
	public static final int RES_2132018068 = 2132018068;
	public static final int RES_2132018120 = 2132018120;
	public static final int RES_2132018172 = 2132018172;
	public static final int RES_2132018224 = 2132018224;
	public static final int RES_2132018276 = 2132018276;
	public static final int RES_2132017179 = 2132017179;
	public static final int RES_2132017231 = 2132017231;
	public static final int RES_2132017265 = 2132017265;
	public static final int RES_2132017335 = 2132017335;
	public static final int RES_2132017387 = 2132017387;
	public static final int RES_2132017439 = 2132017439;
	public static final int RES_2132017494 = 2132017494;
	public static final int RES_2132017528 = 2132017528;
	public static final int RES_2132017599 = 2132017599;
	public static final int RES_2132017651 = 2132017651;
	public static final int RES_2132017810 = 2132017810;
	public static final int RES_2132017862 = 2132017862;
	public static final int RES_2132017693 = 2132017693;
	public static final int RES_2132017747 = 2132017747;
	public static final int RES_2132017913 = 2132017913;
	public static final int RES_2132017965 = 2132017965;
	public static final int RES_2132018017 = 2132018017;
	public static final int RES_2132018069 = 2132018069;
	public static final int RES_2132018121 = 2132018121;
	public static final int RES_2132018173 = 2132018173;
	public static final int RES_2132018225 = 2132018225;
	public static final int RES_2132018277 = 2132018277;
	public static final int RES_2132017180 = 2132017180;
	public static final int RES_2132017277 = 2132017277;
	public static final int RES_2132017267 = 2132017267;
	public static final int RES_2132017336 = 2132017336;
	public static final int RES_2132017388 = 2132017388;
	public static final int RES_2132017440 = 2132017440;
	public static final int RES_2132017495 = 2132017495;
	public static final int RES_2132017529 = 2132017529;
	public static final int RES_2132017600 = 2132017600;
	public static final int RES_2132017652 = 2132017652;
	public static final int RES_2132017811 = 2132017811;
	public static final int RES_2132017863 = 2132017863;
	public static final int RES_2132017696 = 2132017696;
	public static final int RES_2132017748 = 2132017748;
	public static final int RES_2132017914 = 2132017914;
	public static final int RES_2132017966 = 2132017966;
	public static final int RES_2132018018 = 2132018018;
	public static final int RES_2132018070 = 2132018070;
	public static final int RES_2132018122 = 2132018122;
	/**
	 * This blank final holds 2132018174. It and 2132018175 are consecutive runtime-read ids, next
	 * to the literal-initialized 2132018173 and 2132018176.
	 */
	public static final int RES_2132018174;
	public static final int RES_2132018226 = 2132018226;
	public static final int RES_2132018278 = 2132018278;
	public static final int RES_2132017181 = 2132017181;
	public static final int RES_2132017278 = 2132017278;
	public static final int RES_2132017268 = 2132017268;
	public static final int RES_2132017337 = 2132017337;
	public static final int RES_2132017389 = 2132017389;
	public static final int RES_2132017441 = 2132017441;
	public static final int RES_2132017496 = 2132017496;
	public static final int RES_2132017530 = 2132017530;
	public static final int RES_2132017601 = 2132017601;
	public static final int RES_2132017653 = 2132017653;
	public static final int RES_2132017812 = 2132017812;
	public static final int RES_2132017864 = 2132017864;
	public static final int RES_2132017694 = 2132017694;
	public static final int RES_2132017749 = 2132017749;
	/**
	 * This blank final holds 2132017915, and 2132017916 on the following row group is
	 * literal-initialized.
	 */
	public static final int RES_2132017915;
	public static final int RES_2132017967 = 2132017967;
	public static final int RES_2132018019 = 2132018019;
	public static final int RES_2132018071 = 2132018071;
	public static final int RES_2132018123 = 2132018123;
	/**
	 * This blank final holds 2132018175 and is the last field assigned in the static block.
	 */
	public static final int RES_2132018175;
	public static final int RES_2132018227 = 2132018227;
	public static final int RES_2132018279 = 2132018279;
	public static final int RES_2132017182 = 2132017182;
	public static final int RES_2132017279 = 2132017279;
	public static final int RES_2132017269 = 2132017269;
	public static final int RES_2132017338 = 2132017338;
	public static final int RES_2132017390 = 2132017390;
	public static final int RES_2132017442 = 2132017442;
	public static final int RES_2132017497 = 2132017497;
	public static final int RES_2132017531 = 2132017531;
	public static final int RES_2132017602 = 2132017602;
	public static final int RES_2132017654 = 2132017654;
	public static final int RES_2132017813 = 2132017813;
	public static final int RES_2132017865 = 2132017865;
	public static final int RES_2132017695 = 2132017695;
	public static final int RES_2132017750 = 2132017750;
	public static final int RES_2132017916 = 2132017916;
	public static final int RES_2132017968 = 2132017968;
	public static final int RES_2132018020 = 2132018020;
	public static final int RES_2132018072 = 2132018072;
	public static final int RES_2132018124 = 2132018124;
	public static final int RES_2132018176 = 2132018176;
	public static final int RES_2132018228 = 2132018228;
	/**
	 * This is the last declared field. Any field added below it follows the same rule: a literal
	 * initializer makes a compile-time constant, and a blank final needs an assignment in the
	 * static block.
	 */
	public static final int RES_2132018280 = 2132018280;

	static {
		// The static block is the only place the blank finals get their values, and each of them
		// is assigned exactly once here. The assignments are plain stores of the number matching
		// the field's name, so class initialization cannot fail partway through.
		RES_2132018127 = 2132018127;
		RES_2132017444 = 2132017444;
		RES_2132018129 = 2132018129;
		RES_2132018283 = 2132018283;
		RES_2132018183 = 2132018183;
		RES_2132018132 = 2132018132;
		RES_2132017664 = 2132017664;
		RES_2132017980 = 2132017980;
		RES_2132017982 = 2132017982;
		RES_2132017459 = 2132017459;
		RES_2132017617 = 2132017617;
		RES_2132017983 = 2132017983;
		RES_2132017984 = 2132017984;
		RES_2132017985 = 2132017985;
		RES_2132017568 = 2132017568;
		RES_2132017986 = 2132017986;
		RES_2132018195 = 2132018195;
		RES_2132017989 = 2132017989;
		RES_2132018201 = 2132018201;
		RES_2132017990 = 2132017990;
		RES_2132018197 = 2132018197;
		RES_2132018199 = 2132018199;
		RES_2132018207 = 2132018207;
		RES_2132018208 = 2132018208;
		RES_2132018211 = 2132018211;
		RES_2132018215 = 2132018215;
		RES_2132018216 = 2132018216;
		RES_2132017522 = 2132017522;
		RES_2132018275 = 2132018275;
		RES_2132018174 = 2132018174;
		RES_2132017915 = 2132017915;
		// This is the final assignment. Once the block completes, every field in the class holds
		// its value, and no later code can change a final field.
		RES_2132018175 = 2132018175;
	}

	/**
	 * The private constructor stops other classes from creating instances. Together with the final
	 * class modifier, this means the fields are only ever reached statically.
	 */
	private ResourceIds() {
	}
}
