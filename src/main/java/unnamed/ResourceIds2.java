/*
 * Holds a flat table of public int constants and nothing else: no methods, no mutable state, no
 * instances. Each field's value is the decimal form of the hexadecimal number spelled in its name.
 * Other code reads the fields by name. Because each one is a static final int with a constant
 * initializer, the compiler copies the value into every class that uses it, and the fields can
 * serve as switch case labels. A changed value here only reaches callers once they are recompiled.
 */
package unnamed;

// Resource IDs 0x7f140000 - 0x7f140339
public final class ResourceIds2 {
  /**
   * The name's hex digits and the decimal value agree. 0x7F000000 is 2130706432 and 0x140000 is
   * 1310720, which sum to 2132017152. Every later field adds its low hex digits to that base.
   */
  public static final int ID_7F140000 = 2132017152;
  /**
   * The values are not contiguous, so code must not reach an ID by adding an offset to another
   * one. For example, 2132017153 + 1 is 2132017154, and no field in the class holds that value.
   */
  public static final int ID_7F140001 = 2132017153;

  /**
   * The numbering resumes at 0x03, which is 2132017152 + 3 = 2132017155.
   */
  public static final int ID_7F140003 = 2132017155;
  public static final int ID_7F140004 = 2132017156;
  public static final int ID_7F140005 = 2132017157;
  /**
   * Here the values jump from 0x05 to 0x10, which is 16 decimal, so 2132017152 + 16 = 2132017168.
   * The ten values in between have no field here.
   */
  public static final int ID_7F140010 = 2132017168;
  public static final int ID_7F140011 = 2132017169;
  public static final int ID_7F140012 = 2132017170;
  public static final int ID_7F140013 = 2132017171;
  public static final int ID_7F140014 = 2132017172;
  /**
   * Declaration order is not numeric order: 0x17 (2132017175) is declared before 0x16
   * (2132017174). No initializer refers to another field, so reordering or appending fields
   * changes no value.
   */
  public static final int ID_7F140017 = 2132017175;
  /**
   * 0x16 is 22, giving 2132017174, one below the field declared just above it.
   */
  public static final int ID_7F140016 = 2132017174;
  /**
   * 0x1B is 27, giving 2132017179. The values 0x18 through 0x1A have no field.
   */
  public static final int ID_7F14001B = 2132017179;
  public static final int ID_7F14001C = 2132017180;
  public static final int ID_7F14001D = 2132017181;
  public static final int ID_7F14001E = 2132017182;
  public static final int ID_7F14001F = 2132017183;
  public static final int ID_7F140020 = 2132017184;
  public static final int ID_7F140021 = 2132017185;
  public static final int ID_7F140022 = 2132017186;
  public static final int ID_7F140023 = 2132017187;
  public static final int ID_7F140024 = 2132017188;
  public static final int ID_7F140025 = 2132017189;
  public static final int ID_7F140026 = 2132017190;
  public static final int ID_7F140027 = 2132017191;
  public static final int ID_7F140028 = 2132017192;
  public static final int ID_7F140029 = 2132017193;
  public static final int ID_7F14002A = 2132017194;
  public static final int ID_7F14002B = 2132017195;
  public static final int ID_7F14002C = 2132017196;
  public static final int ID_7F14002D = 2132017197;
  public static final int ID_7F14002E = 2132017198;
  public static final int ID_7F14002F = 2132017199;
  public static final int ID_7F140030 = 2132017200;
  public static final int ID_7F140031 = 2132017201;
  public static final int ID_7F140032 = 2132017202;
  public static final int ID_7F140033 = 2132017203;
  public static final int ID_7F140034 = 2132017204;
  public static final int ID_7F140035 = 2132017205;
  public static final int ID_7F140036 = 2132017206;
  public static final int ID_7F140037 = 2132017207;
  public static final int ID_7F140038 = 2132017208;
  public static final int ID_7F140039 = 2132017209;
  public static final int ID_7F14003A = 2132017210;
  public static final int ID_7F14003B = 2132017211;
  public static final int ID_7F14003C = 2132017212;
  public static final int ID_7F14003D = 2132017213;
  public static final int ID_7F14003E = 2132017214;
  public static final int ID_7F14003F = 2132017215;
  public static final int ID_7F140040 = 2132017216;
  public static final int ID_7F140041 = 2132017217;
  public static final int ID_7F140042 = 2132017218;
  public static final int ID_7F140043 = 2132017219;
  public static final int ID_7F140044 = 2132017220;
  public static final int ID_7F140045 = 2132017221;
  public static final int ID_7F140046 = 2132017222;
  public static final int ID_7F140047 = 2132017223;
  /**
   * After 0x47 the sequence picks up at 0x4D, which is 77 decimal, so 2132017152 + 77 =
   * 2132017229.
   */
  public static final int ID_7F14004D = 2132017229;
  public static final int ID_7F14004E = 2132017230;
  public static final int ID_7F14004F = 2132017231;
  /**
   * 0x7D is 125, giving 2132017277. This run of seven, up to 0x83 = 2132017283, is declared ahead
   * of the 0x50 run that follows, even though its values are larger.
   */
  public static final int ID_7F14007D = 2132017277;
  public static final int ID_7F14007E = 2132017278;
  public static final int ID_7F14007F = 2132017279;
  public static final int ID_7F140080 = 2132017280;
  public static final int ID_7F140081 = 2132017281;
  public static final int ID_7F140082 = 2132017282;
  public static final int ID_7F140083 = 2132017283;
  /**
   * The values drop back to 0x50 = 80, giving 2132017232. Code that walks these fields in
   * declaration order, for example through reflection, therefore does not see a sorted sequence.
   */
  public static final int ID_7F140050 = 2132017232;
  public static final int ID_7F140051 = 2132017233;
  public static final int ID_7F140052 = 2132017234;
  /**
   * 0x56 (2132017238) sits between 0x52 and 0x53, another place where text order and numeric order
   * differ.
   */
  public static final int ID_7F140056 = 2132017238;
  public static final int ID_7F140053 = 2132017235;
  public static final int ID_7F140054 = 2132017236;
  public static final int ID_7F140055 = 2132017237;
  public static final int ID_7F140057 = 2132017239;
  public static final int ID_7F140058 = 2132017240;
  public static final int ID_7F140059 = 2132017241;
  /**
   * 0x5D is 93, giving 2132017245. It is placed before 0x5A, 0x5B and 0x5C.
   */
  public static final int ID_7F14005D = 2132017245;
  public static final int ID_7F14005A = 2132017242;
  public static final int ID_7F14005B = 2132017243;
  public static final int ID_7F14005C = 2132017244;
  /**
   * 0xAE is 174, giving 2132017326. It is declared before the lower 0xA6 to 0xA9 group.
   */
  public static final int ID_7F1400AE = 2132017326;
  /**
   * 0xA6 is 166, giving 2132017318. The next three fields rise by one each, up to 0xA9 =
   * 2132017321.
   */
  public static final int ID_7F1400A6 = 2132017318;
  public static final int ID_7F1400A7 = 2132017319;
  public static final int ID_7F1400A8 = 2132017320;
  public static final int ID_7F1400A9 = 2132017321;
  /**
   * 0xB2 is 178, giving 2132017330. The run continues in order to 0xB5 = 2132017333.
   */
  public static final int ID_7F1400B2 = 2132017330;
  public static final int ID_7F1400B3 = 2132017331;
  public static final int ID_7F1400B4 = 2132017332;
  public static final int ID_7F1400B5 = 2132017333;
  /**
   * 0xBA is 186, giving 2132017338. From here to 0x100 the values are dense, with only a few
   * declared out of order.
   */
  public static final int ID_7F1400BA = 2132017338;
  public static final int ID_7F1400BB = 2132017339;
  public static final int ID_7F1400BC = 2132017340;
  public static final int ID_7F1400BD = 2132017341;
  public static final int ID_7F1400BE = 2132017342;
  /**
   * 0xC3 is 195, giving 2132017347, and it comes before 0xBF to 0xC2. The run 0xBA to 0xC9
   * therefore holds every value in that span, but not in order.
   */
  public static final int ID_7F1400C3 = 2132017347;
  public static final int ID_7F1400BF = 2132017343;
  public static final int ID_7F1400C0 = 2132017344;
  public static final int ID_7F1400C1 = 2132017345;
  public static final int ID_7F1400C2 = 2132017346;
  public static final int ID_7F1400C4 = 2132017348;
  public static final int ID_7F1400C5 = 2132017349;
  public static final int ID_7F1400C6 = 2132017350;
  public static final int ID_7F1400C7 = 2132017351;
  public static final int ID_7F1400C8 = 2132017352;
  public static final int ID_7F1400C9 = 2132017353;
  public static final int ID_7F1400CA = 2132017354;
  public static final int ID_7F1400CB = 2132017355;
  public static final int ID_7F1400CC = 2132017356;
  public static final int ID_7F1400CD = 2132017357;
  public static final int ID_7F1400CE = 2132017358;
  public static final int ID_7F1400CF = 2132017359;
  public static final int ID_7F1400D0 = 2132017360;
  public static final int ID_7F1400D1 = 2132017361;
  public static final int ID_7F1400D2 = 2132017362;
  /**
   * 0xD8 and 0xD9 are 216 and 217, giving 2132017368 and 2132017369. Both are declared ahead of
   * 0xD3 to 0xD7.
   */
  public static final int ID_7F1400D8 = 2132017368;
  public static final int ID_7F1400D9 = 2132017369;
  /**
   * 0xD3 is 211, giving 2132017363. The run then rises by one to 0xD7 = 2132017367 before
   * rejoining at 0xDA.
   */
  public static final int ID_7F1400D3 = 2132017363;
  public static final int ID_7F1400D4 = 2132017364;
  public static final int ID_7F1400D5 = 2132017365;
  public static final int ID_7F1400D6 = 2132017366;
  public static final int ID_7F1400D7 = 2132017367;
  public static final int ID_7F1400DA = 2132017370;
  public static final int ID_7F1400DB = 2132017371;
  public static final int ID_7F1400DC = 2132017372;
  public static final int ID_7F1400DD = 2132017373;
  public static final int ID_7F1400DE = 2132017374;
  public static final int ID_7F1400DF = 2132017375;
  public static final int ID_7F1400E0 = 2132017376;
  public static final int ID_7F1400E1 = 2132017377;
  public static final int ID_7F1400E2 = 2132017378;
  public static final int ID_7F1400E3 = 2132017379;
  public static final int ID_7F1400E4 = 2132017380;
  public static final int ID_7F1400E5 = 2132017381;
  public static final int ID_7F1400E6 = 2132017382;
  public static final int ID_7F1400E7 = 2132017383;
  public static final int ID_7F1400E8 = 2132017384;
  public static final int ID_7F1400E9 = 2132017385;
  public static final int ID_7F1400EA = 2132017386;
  public static final int ID_7F1400EB = 2132017387;
  public static final int ID_7F1400EC = 2132017388;
  public static final int ID_7F1400ED = 2132017389;
  public static final int ID_7F1400EE = 2132017390;
  public static final int ID_7F1400EF = 2132017391;
  public static final int ID_7F1400F0 = 2132017392;
  public static final int ID_7F1400F1 = 2132017393;
  public static final int ID_7F1400F2 = 2132017394;
  public static final int ID_7F1400F3 = 2132017395;
  public static final int ID_7F1400F4 = 2132017396;
  public static final int ID_7F1400F5 = 2132017397;
  public static final int ID_7F1400F6 = 2132017398;
  public static final int ID_7F1400F7 = 2132017399;
  public static final int ID_7F1400F8 = 2132017400;
  public static final int ID_7F1400F9 = 2132017401;
  public static final int ID_7F1400FA = 2132017402;
  public static final int ID_7F1400FB = 2132017403;
  public static final int ID_7F1400FC = 2132017404;
  public static final int ID_7F1400FD = 2132017405;
  public static final int ID_7F1400FE = 2132017406;
  public static final int ID_7F1400FF = 2132017407;
  /**
   * 0x100 is 256, giving 2132017408. It is the first value that needs more than two low hex digits
   * above the base.
   */
  public static final int ID_7F140100 = 2132017408;
  /**
   * Here the values jump to 0x13E = 318, giving 2132017470.
   */
  public static final int ID_7F14013E = 2132017470;
  public static final int ID_7F14013F = 2132017471;
  /**
   * 0x144 is 324, giving 2132017476. The values 0x140 to 0x143 have no field.
   */
  public static final int ID_7F140144 = 2132017476;
  public static final int ID_7F140145 = 2132017477;
  public static final int ID_7F140146 = 2132017478;
  public static final int ID_7F140147 = 2132017479;
  public static final int ID_7F140148 = 2132017480;
  public static final int ID_7F140149 = 2132017481;
  public static final int ID_7F14014A = 2132017482;
  public static final int ID_7F14014B = 2132017483;
  /**
   * 0x14D is 333, giving 2132017485. The run passes over 0x14C.
   */
  public static final int ID_7F14014D = 2132017485;
  public static final int ID_7F14014E = 2132017486;
  public static final int ID_7F14014F = 2132017487;
  public static final int ID_7F140150 = 2132017488;
  public static final int ID_7F140151 = 2132017489;
  public static final int ID_7F140152 = 2132017490;
  public static final int ID_7F140153 = 2132017491;
  public static final int ID_7F140154 = 2132017492;
  public static final int ID_7F140155 = 2132017493;
  /**
   * 0x15B is 347, giving 2132017499. It is declared ahead of 0x156 to 0x15A.
   */
  public static final int ID_7F14015B = 2132017499;
  public static final int ID_7F140156 = 2132017494;
  public static final int ID_7F140157 = 2132017495;
  public static final int ID_7F140158 = 2132017496;
  public static final int ID_7F140159 = 2132017497;
  public static final int ID_7F14015A = 2132017498;
  public static final int ID_7F14015C = 2132017500;
  public static final int ID_7F14015D = 2132017501;
  /**
   * 0x19C is 412, giving 2132017564. The fields that follow, up to 0x1CB = 459 (2132017611), rise
   * one at a time in declaration order.
   */
  public static final int ID_7F14019C = 2132017564;
  public static final int ID_7F14019D = 2132017565;
  public static final int ID_7F14019E = 2132017566;
  public static final int ID_7F14019F = 2132017567;
  public static final int ID_7F1401A0 = 2132017568;
  public static final int ID_7F1401A1 = 2132017569;
  public static final int ID_7F1401A2 = 2132017570;
  public static final int ID_7F1401A3 = 2132017571;
  public static final int ID_7F1401A4 = 2132017572;
  public static final int ID_7F1401A5 = 2132017573;
  public static final int ID_7F1401A6 = 2132017574;
  public static final int ID_7F1401A7 = 2132017575;
  public static final int ID_7F1401A8 = 2132017576;
  public static final int ID_7F1401A9 = 2132017577;
  public static final int ID_7F1401AA = 2132017578;
  public static final int ID_7F1401AB = 2132017579;
  public static final int ID_7F1401AC = 2132017580;
  public static final int ID_7F1401AD = 2132017581;
  public static final int ID_7F1401AE = 2132017582;
  public static final int ID_7F1401AF = 2132017583;
  public static final int ID_7F1401B0 = 2132017584;
  public static final int ID_7F1401B1 = 2132017585;
  public static final int ID_7F1401B2 = 2132017586;
  public static final int ID_7F1401B3 = 2132017587;
  public static final int ID_7F1401B4 = 2132017588;
  public static final int ID_7F1401B5 = 2132017589;
  public static final int ID_7F1401B6 = 2132017590;
  public static final int ID_7F1401B7 = 2132017591;
  public static final int ID_7F1401B8 = 2132017592;
  public static final int ID_7F1401B9 = 2132017593;
  public static final int ID_7F1401BA = 2132017594;
  public static final int ID_7F1401BB = 2132017595;
  public static final int ID_7F1401BC = 2132017596;
  public static final int ID_7F1401BD = 2132017597;
  public static final int ID_7F1401BE = 2132017598;
  public static final int ID_7F1401BF = 2132017599;
  public static final int ID_7F1401C0 = 2132017600;
  public static final int ID_7F1401C1 = 2132017601;
  public static final int ID_7F1401C2 = 2132017602;
  public static final int ID_7F1401C3 = 2132017603;
  public static final int ID_7F1401C4 = 2132017604;
  public static final int ID_7F1401C5 = 2132017605;
  public static final int ID_7F1401C6 = 2132017606;
  public static final int ID_7F1401C7 = 2132017607;
  public static final int ID_7F1401C8 = 2132017608;
  public static final int ID_7F1401C9 = 2132017609;
  public static final int ID_7F1401CA = 2132017610;
  public static final int ID_7F1401CB = 2132017611;
  /**
   * 0x211 is 529, giving 2132017681.
   */
  public static final int ID_7F140211 = 2132017681;
  public static final int ID_7F140212 = 2132017682;
  public static final int ID_7F140213 = 2132017683;
  /**
   * 0x27F is 639, giving 2132017791. This run up to 0x287 (2132017799) is declared between 0x213
   * and 0x214, so a higher block interrupts a lower one.
   */
  public static final int ID_7F14027F = 2132017791;
  public static final int ID_7F140280 = 2132017792;
  public static final int ID_7F140281 = 2132017793;
  public static final int ID_7F140282 = 2132017794;
  public static final int ID_7F140283 = 2132017795;
  public static final int ID_7F140284 = 2132017796;
  public static final int ID_7F140285 = 2132017797;
  public static final int ID_7F140286 = 2132017798;
  public static final int ID_7F140287 = 2132017799;
  /**
   * 0x214 is 532, giving 2132017684. In value it follows directly after 0x213, three fields above
   * the interrupting block.
   */
  public static final int ID_7F140214 = 2132017684;
  public static final int ID_7F140215 = 2132017685;
  public static final int ID_7F140216 = 2132017686;
  public static final int ID_7F140217 = 2132017687;
  public static final int ID_7F140218 = 2132017688;
  /**
   * 0x21B is 539, giving 2132017691. It is declared ahead of 0x219 and 0x21A.
   */
  public static final int ID_7F14021B = 2132017691;
  public static final int ID_7F140219 = 2132017689;
  public static final int ID_7F14021A = 2132017690;
  public static final int ID_7F14021C = 2132017692;
  public static final int ID_7F14021D = 2132017693;
  /**
   * 0x220 is 544, giving 2132017696. It is declared ahead of 0x21E and 0x21F.
   */
  public static final int ID_7F140220 = 2132017696;
  public static final int ID_7F14021E = 2132017694;
  public static final int ID_7F14021F = 2132017695;
  public static final int ID_7F140221 = 2132017697;
  public static final int ID_7F140222 = 2132017698;
  public static final int ID_7F140223 = 2132017699;
  public static final int ID_7F140224 = 2132017700;
  public static final int ID_7F140225 = 2132017701;
  public static final int ID_7F140226 = 2132017702;
  public static final int ID_7F140227 = 2132017703;
  public static final int ID_7F140228 = 2132017704;
  public static final int ID_7F140229 = 2132017705;
  /**
   * Here the values jump to 0x2F1 = 753, giving 2132017905. The run rises by one to 0x2FC =
   * 2132017916.
   */
  public static final int ID_7F1402F1 = 2132017905;
  public static final int ID_7F1402F2 = 2132017906;
  public static final int ID_7F1402F3 = 2132017907;
  public static final int ID_7F1402F4 = 2132017908;
  public static final int ID_7F1402F5 = 2132017909;
  public static final int ID_7F1402F6 = 2132017910;
  public static final int ID_7F1402F7 = 2132017911;
  public static final int ID_7F1402F8 = 2132017912;
  public static final int ID_7F1402F9 = 2132017913;
  public static final int ID_7F1402FA = 2132017914;
  public static final int ID_7F1402FB = 2132017915;
  public static final int ID_7F1402FC = 2132017916;
  /**
   * 0x302 and 0x303 are 770 and 771, giving 2132017922 and 2132017923. Both are declared before
   * 0x2FD to 0x301.
   */
  public static final int ID_7F140302 = 2132017922;
  public static final int ID_7F140303 = 2132017923;
  /**
   * 0x2FD is 765, giving 2132017917, which fills the values between 0x2FC and 0x302.
   */
  public static final int ID_7F1402FD = 2132017917;
  public static final int ID_7F1402FE = 2132017918;
  public static final int ID_7F1402FF = 2132017919;
  public static final int ID_7F140300 = 2132017920;
  public static final int ID_7F140301 = 2132017921;
  /**
   * 0x304 is 772, giving 2132017924. From here to the last field, each value is exactly one more
   * than the field above it.
   */
  public static final int ID_7F140304 = 2132017924;
  public static final int ID_7F140305 = 2132017925;
  public static final int ID_7F140306 = 2132017926;
  public static final int ID_7F140307 = 2132017927;
  public static final int ID_7F140308 = 2132017928;
  public static final int ID_7F140309 = 2132017929;
  public static final int ID_7F14030A = 2132017930;
  public static final int ID_7F14030B = 2132017931;
  public static final int ID_7F14030C = 2132017932;
  public static final int ID_7F14030D = 2132017933;
  public static final int ID_7F14030E = 2132017934;
  public static final int ID_7F14030F = 2132017935;
  public static final int ID_7F140310 = 2132017936;
  public static final int ID_7F140311 = 2132017937;
  public static final int ID_7F140312 = 2132017938;
  public static final int ID_7F140313 = 2132017939;
  public static final int ID_7F140314 = 2132017940;
  public static final int ID_7F140315 = 2132017941;
  public static final int ID_7F140316 = 2132017942;
  public static final int ID_7F140317 = 2132017943;
  public static final int ID_7F140318 = 2132017944;
  public static final int ID_7F140319 = 2132017945;
  public static final int ID_7F14031A = 2132017946;
  public static final int ID_7F14031B = 2132017947;
  public static final int ID_7F14031C = 2132017948;
  public static final int ID_7F14031D = 2132017949;
  public static final int ID_7F14031E = 2132017950;
  public static final int ID_7F14031F = 2132017951;
  public static final int ID_7F140320 = 2132017952;
  public static final int ID_7F140321 = 2132017953;
  public static final int ID_7F140322 = 2132017954;
  public static final int ID_7F140323 = 2132017955;
  public static final int ID_7F140324 = 2132017956;
  public static final int ID_7F140325 = 2132017957;
  public static final int ID_7F140326 = 2132017958;
  public static final int ID_7F140327 = 2132017959;
  public static final int ID_7F140328 = 2132017960;
  public static final int ID_7F140329 = 2132017961;
  public static final int ID_7F14032A = 2132017962;
  public static final int ID_7F14032B = 2132017963;
  public static final int ID_7F14032C = 2132017964;
  public static final int ID_7F14032D = 2132017965;
  public static final int ID_7F14032E = 2132017966;
  public static final int ID_7F14032F = 2132017967;
  public static final int ID_7F140330 = 2132017968;
  public static final int ID_7F140331 = 2132017969;
  public static final int ID_7F140332 = 2132017970;
  public static final int ID_7F140333 = 2132017971;
  public static final int ID_7F140334 = 2132017972;
  public static final int ID_7F140335 = 2132017973;
  public static final int ID_7F140336 = 2132017974;
  public static final int ID_7F140337 = 2132017975;
  public static final int ID_7F140338 = 2132017976;
  /**
   * 0x339 is 825, giving 2132017977, the largest value in the class.
   */
  public static final int ID_7F140339 = 2132017977;

  /**
   * The private constructor, together with final on the class, means no instance or subclass can
   * be created from outside the class. The fields are read statically, for example
   * ResourceIds2.ID_7F140010.
   */
  private ResourceIds2() {
  }
}
