/*
 * Declares a holder of fixed int values: more than a thousand scalar constants named RES_ plus a
 * one- or two-character suffix, followed by int arrays named RES_ARR_ plus a suffix. Nothing here
 * computes or reads them; other code picks values by name. The scalars can be put in a name order
 * where the suffix runs empty, 0 to 9, then a to o, and each suffix takes a to z before A to Z. In
 * that order they count up by one and fall back to 0 right after any suffix that an RES_ARR_ field
 * holds. The arrays are built once, when the class is initialized, and every reader shares them.
 */
package unnamed;

/**
 * Marked final and given only a private constructor, so it can neither be subclassed nor
 * instantiated from outside. All access goes through the static fields, e.g. ResourceIds6.RES_A or
 * ResourceIds6.RES_ARR_J.
 */
public final class ResourceIds6
{
    /**
     * Private and empty: it stops the compiler from adding a public default constructor, and there
     * is no instance state for it to set up.
     */
    private ResourceIds6() { }

	/**
	 * The suffix-free names form one count: RES_b to RES_z hold 0 to 24 and RES_A to RES_D carry
	 * on at 25 to 28, while the suffix a itself belongs to RES_ARR_a. Every static final int here
	 * has a constant initializer, so javac inlines its value into each class that reads it. If 25
	 * is changed here, classes compiled earlier keep using 25 until they are rebuilt.
	 */
	public static final int RES_A         = 25;
	/**
	 * RES_A0 and RES_Am are both 3, and RES_Ai and RES_Aj are both 2, because they sit in
	 * different counts. Equal constants cannot be told apart with ==. Using RES_Ai and RES_Aj as
	 * two case labels of one switch does not compile, since it is a duplicate label.
	 */
	public static final int RES_A0        = 3;
	/**
	 * One unbroken count runs through three suffixes: RES_h1 to RES_z1 hold 0 to 18 and RES_A1 to
	 * RES_Z1 hold 19 to 44. RES_a2 to RES_z2 hold 45 to 70, RES_A2 to RES_Z2 hold 71 to 96, RES_a3
	 * to RES_z3 hold 97 to 122, and RES_A3 to RES_D3 hold 123 to 126. That is 127 names covering 0
	 * to 126, each used once within the count.
	 */
	public static final int RES_A1        = 19;
	public static final int RES_A2        = 71;
	/**
	 * RES_A3 to RES_D3 (123 to 126) close that long count, and 126 is the largest scalar value in
	 * the class. Because RES_ARR_E3 takes the suffix E3, the next count starts at RES_F3 with 0.
	 */
	public static final int RES_A3        = 123;
	/**
	 * Another long count: RES_e4 to RES_z4 hold 0 to 21, RES_A4 to RES_Z4 hold 22 to 47, RES_a5 to
	 * RES_z5 hold 48 to 73, and RES_A5 to RES_Z5 hold 74 to 99. RES_a6 to RES_x6 continue from 100
	 * to 123, and it ends because y6 names RES_ARR_y6. Example: RES_A4 is 22, one above RES_z4 at
	 * 21.
	 */
	public static final int RES_A4        = 22;
	public static final int RES_A5        = 74;
	/**
	 * RES_z6 is 0 and the count climbs through RES_A6 to RES_Z6 (1 to 26), then RES_a7 to RES_z7
	 * (27 to 52) and RES_A7 to RES_Z7 (53 to 78). It goes on through RES_a8 to RES_z8 (79 to 104)
	 * and ends at RES_A8 to RES_J8 (105 to 114), just before RES_ARR_K8.
	 */
	public static final int RES_A6        = 1;
	public static final int RES_A7        = 53;
	public static final int RES_A8        = 105;
	/**
	 * RES_A9 sits in a count that starts at RES_T8 = 0 and reaches RES_Z8 = 6. RES_a9 to RES_z9
	 * then hold 7 to 32 and RES_A9 to RES_Z9 hold 33 to 58. RES_aa to RES_za hold 59 to 84, and
	 * RES_Aa to RES_Wa end it at 107, before RES_ARR_Xa.
	 */
	public static final int RES_A9        = 33;
	public static final int RES_Aa        = 85;
	/**
	 * RES_Ab at 28 belongs to the count that opens with RES_Ya = 0 and RES_Za = 1. RES_ab to
	 * RES_zb give 2 to 27 and RES_Ab to RES_Zb give 28 to 53. RES_ac to RES_Zc continue to 105,
	 * and RES_ad to RES_pd finish at 121, just before RES_ARR_qd.
	 */
	public static final int RES_Ab        = 28;
	public static final int RES_Ac        = 80;
	/**
	 * RES_Ad is 9 because its count begins at RES_rd = 0 after RES_ARR_qd. It reaches RES_Bd = 10,
	 * and RES_ARR_Cd then sends RES_Dd back to 0.
	 */
	public static final int RES_Ad        = 9;
	/**
	 * RES_Ae = 5 lies in the count RES_ve = 0 up to RES_Ie = 13, which stops where RES_ARR_Je
	 * takes the suffix Je.
	 */
	public static final int RES_Ae        = 5;
	/**
	 * RES_Ag is 0 because zg belongs to RES_ARR_zg. This count is long: it runs through RES_Zg =
	 * 25 and RES_ah to RES_zh (26 to 51), then ends at RES_Xh = 75 before RES_ARR_Yh.
	 */
	public static final int RES_Ag        = 0;
	public static final int RES_Ah        = 52;
	public static final int RES_Ai        = 2;
	public static final int RES_Aj        = 2;
	/**
	 * RES_Al = 16 is part of the count from RES_kl = 0 to RES_Ml = 28. RES_ARR_Nl then starts
	 * RES_Ol again at 0.
	 */
	public static final int RES_Al        = 16;
	public static final int RES_Am        = 3;
	public static final int RES_An        = 23;
	/**
	 * Each RES_B value sits one above its RES_A partner where both share a count, e.g. RES_A1 is
	 * 19 and RES_B1 is 20, or RES_A8 is 105 and RES_B8 is 106. This holds because uppercase
	 * letters follow each other within a count. Where the A name belongs to an array, the B value
	 * is 0 instead.
	 */
	public static final int RES_B         = 26;
	public static final int RES_B1        = 20;
	public static final int RES_B2        = 72;
	public static final int RES_B3        = 124;
	public static final int RES_B4        = 23;
	public static final int RES_B5        = 75;
	public static final int RES_B6        = 2;
	public static final int RES_B7        = 54;
	public static final int RES_B8        = 106;
	public static final int RES_B9        = 34;
	public static final int RES_Ba        = 86;
	public static final int RES_Bb        = 29;
	public static final int RES_Bc        = 81;
	public static final int RES_Bd        = 10;
	public static final int RES_Be        = 6;
	/**
	 * RES_Bg is 1, one above RES_Ag, in the count that began after RES_ARR_zg.
	 */
	public static final int RES_Bg        = 1;
	public static final int RES_Bh        = 53;
	public static final int RES_Bi        = 3;
	public static final int RES_Bj        = 3;
	/**
	 * RES_Bk is 0 because the name just before it in its count, Ak, belongs to RES_ARR_Ak. The
	 * count then climbs to RES_Tk at 18 before RES_ARR_Uk ends it.
	 */
	public static final int RES_Bk        = 0;
	public static final int RES_Bl        = 17;
	public static final int RES_Bm        = 4;
	public static final int RES_Bn        = 24;
	/**
	 * RES_Bo opens the last run of the o suffix, RES_Bo to RES_Po (0 to 14). After it comes
	 * RES_ARR_Qo, and RES_Ro stands alone at 0.
	 */
	public static final int RES_Bo        = 0;
	/**
	 * RES_C = 27 is the second-to-last step of the suffix-free count that RES_D closes at 28.
	 */
	public static final int RES_C         = 27;
	/**
	 * RES_C0 is 0 because the suffix B0 belongs to RES_ARR_B0. RES_C0 to RES_I0 then run 0 to 6,
	 * and RES_ARR_J0 ends them.
	 */
	public static final int RES_C0        = 0;
	public static final int RES_C1        = 21;
	public static final int RES_C2        = 73;
	public static final int RES_C3        = 125;
	public static final int RES_C4        = 24;
	public static final int RES_C5        = 76;
	public static final int RES_C6        = 3;
	public static final int RES_C7        = 55;
	public static final int RES_C8        = 107;
	public static final int RES_C9        = 35;
	public static final int RES_Ca        = 87;
	public static final int RES_Cb        = 30;
	public static final int RES_Cc        = 82;
	public static final int RES_Ce        = 7;
	public static final int RES_Cg        = 2;
	public static final int RES_Ch        = 54;
	public static final int RES_Ci        = 4;
	public static final int RES_Cj        = 4;
	/**
	 * RES_Ck = 1 follows RES_Bk = 0; the two share the count that RES_ARR_Ak started over.
	 */
	public static final int RES_Ck        = 1;
	public static final int RES_Cl        = 18;
	public static final int RES_Cm        = 5;
	public static final int RES_Cn        = 25;
	public static final int RES_Co        = 1;
	/**
	 * RES_D = 28 is the top of the suffix-free count. Two constants compared with > or < compare
	 * these raw numbers, so RES_D > RES_A holds (28 > 25) while RES_F < RES_A (0 < 25).
	 */
	public static final int RES_D         = 28;
	public static final int RES_D0        = 1;
	public static final int RES_D1        = 22;
	public static final int RES_D2        = 74;
	public static final int RES_D3        = 126;
	public static final int RES_D4        = 25;
	public static final int RES_D5        = 77;
	public static final int RES_D6        = 4;
	public static final int RES_D7        = 56;
	public static final int RES_D8        = 108;
	public static final int RES_D9        = 36;
	public static final int RES_Da        = 88;
	public static final int RES_Db        = 31;
	public static final int RES_Dc        = 83;
	/**
	 * RES_Dd is 0 because Cd names RES_ARR_Cd. Its count reaches RES_Kd = 7 and stops at
	 * RES_ARR_Ld.
	 */
	public static final int RES_Dd        = 0;
	public static final int RES_De        = 8;
	/**
	 * RES_Df restarts at 0 after three arrays in a row, RES_ARR_Af, RES_ARR_Bf and RES_ARR_Cf
	 * (with RES_ARR_zf just before them). It counts up to RES_Of = 11 before RES_ARR_Pf.
	 */
	public static final int RES_Df        = 0;
	public static final int RES_Dg        = 3;
	public static final int RES_Dh        = 55;
	public static final int RES_Di        = 5;
	public static final int RES_Dj        = 5;
	public static final int RES_Dk        = 2;
	public static final int RES_Dl        = 19;
	public static final int RES_Dm        = 6;
	public static final int RES_Dn        = 26;
	public static final int RES_Do        = 2;
	/**
	 * The suffixes E and E3 belong only to RES_ARR_E and RES_ARR_E3, so the E block starts at
	 * RES_E0. Its 2 comes from the count RES_C0 = 0, RES_D0 = 1.
	 */
	public static final int RES_E0        = 2;
	public static final int RES_E1        = 23;
	public static final int RES_E2        = 75;
	public static final int RES_E4        = 26;
	public static final int RES_E5        = 78;
	public static final int RES_E6        = 5;
	public static final int RES_E7        = 57;
	public static final int RES_E8        = 109;
	public static final int RES_E9        = 37;
	public static final int RES_Ea        = 89;
	public static final int RES_Eb        = 32;
	public static final int RES_Ec        = 84;
	/**
	 * RES_Ed = 1 comes right after RES_Dd = 0 in the count that RES_ARR_Cd started.
	 */
	public static final int RES_Ed        = 1;
	public static final int RES_Ee        = 9;
	public static final int RES_Ef        = 1;
	public static final int RES_Eg        = 4;
	public static final int RES_Eh        = 56;
	public static final int RES_Ei        = 6;
	public static final int RES_Ej        = 6;
	public static final int RES_Ek        = 3;
	public static final int RES_El        = 20;
	public static final int RES_Em        = 7;
	public static final int RES_En        = 27;
	public static final int RES_Eo        = 3;
	/**
	 * RES_F is 0 because RES_ARR_E sits just before it. The count has only this one name, since
	 * RES_ARR_G comes next.
	 */
	public static final int RES_F         = 0;
	public static final int RES_F0        = 3;
	public static final int RES_F1        = 24;
	public static final int RES_F2        = 76;
	/**
	 * RES_F3 is 0 for the same reason, one step after the E3 suffix that RES_ARR_E3 holds. It is a
	 * single-name count because RES_ARR_G3 follows at once.
	 */
	public static final int RES_F3        = 0;
	public static final int RES_F4        = 27;
	public static final int RES_F5        = 79;
	public static final int RES_F6        = 6;
	public static final int RES_F7        = 58;
	public static final int RES_F8        = 110;
	public static final int RES_F9        = 38;
	public static final int RES_Fa        = 90;
	public static final int RES_Fb        = 33;
	public static final int RES_Fc        = 85;
	public static final int RES_Fd        = 2;
	public static final int RES_Fe        = 10;
	/**
	 * RES_Ff = 1 sits in the count RES_ef = 0 to RES_yf = 20, which began after RES_ARR_df.
	 */
	public static final int RES_Ff        = 2;
	public static final int RES_Fg        = 5;
	public static final int RES_Fh        = 57;
	public static final int RES_Fi        = 7;
	public static final int RES_Fj        = 7;
	public static final int RES_Fk        = 4;
	public static final int RES_Fl        = 21;
	public static final int RES_Fm        = 8;
	public static final int RES_Fn        = 28;
	public static final int RES_Fo        = 4;
	/**
	 * The G block starts at RES_G0 because both G and G3 are array names. RES_G0 = 4 continues the
	 * count from RES_C0.
	 */
	public static final int RES_G0        = 4;
	public static final int RES_G1        = 25;
	public static final int RES_G2        = 77;
	public static final int RES_G4        = 28;
	public static final int RES_G5        = 80;
	public static final int RES_G6        = 7;
	public static final int RES_G7        = 59;
	public static final int RES_G8        = 111;
	public static final int RES_G9        = 39;
	public static final int RES_Ga        = 91;
	public static final int RES_Gb        = 34;
	public static final int RES_Gc        = 86;
	/**
	 * RES_Gd = 3 comes from the count RES_Dd = 0 to RES_Kd = 7.
	 */
	public static final int RES_Gd        = 3;
	public static final int RES_Ge        = 11;
	public static final int RES_Gf        = 3;
	public static final int RES_Gg        = 6;
	public static final int RES_Gh        = 58;
	public static final int RES_Gi        = 8;
	public static final int RES_Gk        = 5;
	public static final int RES_Gl        = 22;
	public static final int RES_Gm        = 9;
	public static final int RES_Gn        = 29;
	public static final int RES_Go        = 5;
	public static final int RES_H         = 0;
	public static final int RES_H0        = 5;
	public static final int RES_H1        = 26;
	public static final int RES_H2        = 78;
	/**
	 * RES_H3 is 0 after RES_ARR_G3. RES_H3 to RES_R3 then run 0 to 10 and end at RES_ARR_S3.
	 */
	public static final int RES_H3        = 0;
	public static final int RES_H4        = 29;
	public static final int RES_H5        = 81;
	public static final int RES_H6        = 8;
	public static final int RES_H7        = 60;
	public static final int RES_H8        = 112;
	public static final int RES_H9        = 40;
	public static final int RES_Ha        = 92;
	public static final int RES_Hb        = 35;
	public static final int RES_Hc        = 87;
	public static final int RES_Hd        = 4;
	public static final int RES_He        = 12;
	public static final int RES_Hf        = 4;
	public static final int RES_Hg        = 7;
	public static final int RES_Hh        = 59;
	public static final int RES_Hi        = 9;
	/**
	 * RES_Hj is 0 because Gj names RES_ARR_Gj. Only RES_Ij = 1 follows before RES_ARR_Jj.
	 */
	public static final int RES_Hj        = 0;
	public static final int RES_Hk        = 6;
	public static final int RES_Hl        = 23;
	public static final int RES_Hm        = 10;
	public static final int RES_Ho        = 6;
	/**
	 * RES_I0 = 6 is the top of the count RES_C0 to RES_I0, since J0 is RES_ARR_J0.
	 */
	public static final int RES_I0        = 6;
	public static final int RES_I1        = 27;
	public static final int RES_I2        = 79;
	public static final int RES_I3        = 1;
	public static final int RES_I4        = 30;
	public static final int RES_I5        = 82;
	public static final int RES_I6        = 9;
	public static final int RES_I7        = 61;
	public static final int RES_I8        = 113;
	public static final int RES_I9        = 41;
	public static final int RES_Ia        = 93;
	public static final int RES_Ib        = 36;
	public static final int RES_Ic        = 88;
	public static final int RES_Id        = 5;
	public static final int RES_Ie        = 13;
	public static final int RES_If        = 5;
	public static final int RES_Ig        = 8;
	public static final int RES_Ih        = 60;
	public static final int RES_Ii        = 10;
	public static final int RES_Ij        = 1;
	public static final int RES_Ik        = 7;
	public static final int RES_Il        = 24;
	public static final int RES_Im        = 11;
	/**
	 * RES_In is 0 after RES_ARR_Hn. The count RES_In to RES_Tn runs 0 to 11 and stops at
	 * RES_ARR_Un.
	 */
	public static final int RES_In        = 0;
	public static final int RES_Io        = 7;
	/**
	 * The J block starts at RES_J1 because J and J0 both belong to arrays.
	 */
	public static final int RES_J1        = 28;
	public static final int RES_J2        = 80;
	public static final int RES_J3        = 2;
	public static final int RES_J4        = 31;
	public static final int RES_J5        = 83;
	public static final int RES_J6        = 10;
	public static final int RES_J7        = 62;
	public static final int RES_J8        = 114;
	public static final int RES_J9        = 42;
	public static final int RES_Ja        = 94;
	public static final int RES_Jb        = 37;
	public static final int RES_Jc        = 89;
	public static final int RES_Jd        = 6;
	public static final int RES_Jf        = 6;
	public static final int RES_Jg        = 9;
	public static final int RES_Jh        = 61;
	public static final int RES_Ji        = 11;
	/**
	 * RES_Jk = 8 sits in the count from RES_Bk = 0.
	 */
	public static final int RES_Jk        = 8;
	public static final int RES_Jl        = 25;
	public static final int RES_Jm        = 12;
	public static final int RES_Jn        = 1;
	public static final int RES_Jo        = 8;
	/**
	 * RES_K is 0 and starts the count RES_K, RES_L, RES_M, RES_N, RES_O, RES_P (0 to 5). RES_ARR_Q
	 * ends it.
	 */
	public static final int RES_K         = 0;
	/**
	 * RES_K0 is 0 after RES_ARR_J0. RES_K0 to RES_Z0 run 0 to 15, and RES_a1 to RES_f1 go on to
	 * 21, ending at RES_ARR_g1.
	 */
	public static final int RES_K0        = 0;
	public static final int RES_K1        = 29;
	public static final int RES_K2        = 81;
	public static final int RES_K3        = 3;
	public static final int RES_K4        = 32;
	public static final int RES_K5        = 84;
	public static final int RES_K6        = 11;
	public static final int RES_K7        = 63;
	public static final int RES_K9        = 43;
	public static final int RES_Ka        = 95;
	public static final int RES_Kb        = 38;
	public static final int RES_Kc        = 90;
	public static final int RES_Kd        = 7;
	/**
	 * RES_Ke is 0 after RES_ARR_Je. This count runs all the way to RES_cf = 18 before RES_ARR_df.
	 */
	public static final int RES_Ke        = 0;
	public static final int RES_Kf        = 7;
	public static final int RES_Kg        = 10;
	public static final int RES_Kh        = 62;
	public static final int RES_Ki        = 12;
	/**
	 * RES_Kj is 0 after RES_ARR_Jj. This count reaches RES_ik = 24 before RES_ARR_jk.
	 */
	public static final int RES_Kj        = 0;
	public static final int RES_Kk        = 9;
	public static final int RES_Kl        = 26;
	public static final int RES_Km        = 13;
	public static final int RES_Kn        = 2;
	public static final int RES_Ko        = 9;
	/**
	 * RES_L and RES_L0 are both 1, as are several other pairs in this block, because each is one
	 * step after a 0 in a different count.
	 */
	public static final int RES_L         = 1;
	public static final int RES_L0        = 1;
	public static final int RES_L1        = 30;
	public static final int RES_L2        = 82;
	public static final int RES_L3        = 4;
	public static final int RES_L4        = 33;
	public static final int RES_L5        = 85;
	public static final int RES_L6        = 12;
	public static final int RES_L7        = 64;
	/**
	 * RES_L8 is 0 because K8 is RES_ARR_K8. RES_L8 to RES_O8 run 0 to 3.
	 */
	public static final int RES_L8        = 0;
	public static final int RES_L9        = 44;
	public static final int RES_La        = 96;
	public static final int RES_Lb        = 39;
	public static final int RES_Lc        = 91;
	public static final int RES_Le        = 1;
	public static final int RES_Lf        = 8;
	public static final int RES_Lg        = 11;
	public static final int RES_Lh        = 63;
	public static final int RES_Li        = 13;
	public static final int RES_Lj        = 1;
	public static final int RES_Lk        = 10;
	public static final int RES_Ll        = 27;
	public static final int RES_Lm        = 14;
	public static final int RES_Ln        = 3;
	public static final int RES_Lo        = 10;
	/**
	 * RES_M = 2 and RES_M0 = 2 match for the same reason as the L pair.
	 */
	public static final int RES_M         = 2;
	public static final int RES_M0        = 2;
	public static final int RES_M1        = 31;
	public static final int RES_M2        = 83;
	public static final int RES_M3        = 5;
	public static final int RES_M4        = 34;
	public static final int RES_M5        = 86;
	public static final int RES_M6        = 13;
	public static final int RES_M7        = 65;
	public static final int RES_M8        = 1;
	public static final int RES_M9        = 45;
	public static final int RES_Ma        = 97;
	public static final int RES_Mb        = 40;
	public static final int RES_Mc        = 92;
	/**
	 * RES_Md is 0 after RES_ARR_Ld. RES_Md to RES_Sd run 0 to 6 and stop at RES_ARR_Td.
	 */
	public static final int RES_Md        = 0;
	public static final int RES_Me        = 2;
	public static final int RES_Mf        = 9;
	public static final int RES_Mg        = 12;
	public static final int RES_Mh        = 64;
	public static final int RES_Mi        = 14;
	public static final int RES_Mj        = 2;
	public static final int RES_Mk        = 11;
	public static final int RES_Ml        = 28;
	public static final int RES_Mm        = 15;
	public static final int RES_Mn        = 4;
	public static final int RES_Mo        = 11;
	/**
	 * The N block has no Nl or Nm constant; those suffixes are RES_ARR_Nl and RES_ARR_Nm, which is
	 * why RES_Ol and RES_Om below are both 0.
	 */
	public static final int RES_N         = 3;
	public static final int RES_N0        = 3;
	public static final int RES_N1        = 32;
	public static final int RES_N2        = 84;
	public static final int RES_N3        = 6;
	public static final int RES_N4        = 35;
	public static final int RES_N5        = 87;
	public static final int RES_N6        = 14;
	public static final int RES_N7        = 66;
	public static final int RES_N8        = 2;
	public static final int RES_N9        = 46;
	public static final int RES_Na        = 98;
	public static final int RES_Nb        = 41;
	public static final int RES_Nc        = 93;
	public static final int RES_Nd        = 1;
	public static final int RES_Ne        = 3;
	public static final int RES_Nf        = 10;
	public static final int RES_Ng        = 13;
	public static final int RES_Nh        = 65;
	public static final int RES_Ni        = 15;
	public static final int RES_Nj        = 3;
	public static final int RES_Nk        = 12;
	/**
	 * RES_Nn = 5 belongs to the count RES_In = 0 to RES_Tn = 11.
	 */
	public static final int RES_Nn        = 5;
	public static final int RES_No        = 12;
	/**
	 * RES_O and RES_O0 are both 4. An equality test such as RES_O == RES_O0 is true even though
	 * the names belong to different counts.
	 */
	public static final int RES_O         = 4;
	public static final int RES_O0        = 4;
	public static final int RES_O1        = 33;
	public static final int RES_O2        = 85;
	public static final int RES_O3        = 7;
	public static final int RES_O4        = 36;
	public static final int RES_O5        = 88;
	public static final int RES_O6        = 15;
	public static final int RES_O7        = 67;
	public static final int RES_O8        = 3;
	public static final int RES_O9        = 47;
	public static final int RES_Oa        = 99;
	public static final int RES_Ob        = 42;
	public static final int RES_Oc        = 94;
	public static final int RES_Od        = 2;
	public static final int RES_Oe        = 4;
	public static final int RES_Of        = 11;
	public static final int RES_Og        = 14;
	public static final int RES_Oh        = 66;
	public static final int RES_Oi        = 16;
	public static final int RES_Oj        = 4;
	public static final int RES_Ok        = 13;
	/**
	 * RES_Ol and RES_Om both start new counts at 0. RES_Ol to RES_Sl end at 4 before RES_ARR_Tl,
	 * and RES_Om to RES_bn end at 13 before RES_ARR_cn.
	 */
	public static final int RES_Ol        = 0;
	public static final int RES_Om        = 0;
	public static final int RES_On        = 6;
	public static final int RES_Oo        = 13;
	/**
	 * RES_P = 5 ends the count that began at RES_K, since the bare suffix Q belongs to RES_ARR_Q.
	 */
	public static final int RES_P         = 5;
	public static final int RES_P0        = 5;
	public static final int RES_P1        = 34;
	public static final int RES_P2        = 86;
	public static final int RES_P3        = 8;
	public static final int RES_P4        = 37;
	public static final int RES_P5        = 89;
	public static final int RES_P6        = 16;
	public static final int RES_P7        = 68;
	public static final int RES_P9        = 48;
	public static final int RES_Pa        = 100;
	public static final int RES_Pb        = 43;
	public static final int RES_Pc        = 95;
	public static final int RES_Pd        = 3;
	public static final int RES_Pe        = 5;
	/**
	 * RES_Pg = 15 falls in the count RES_Qf = 0 to RES_kg = 20.
	 */
	public static final int RES_Pg        = 15;
	public static final int RES_Ph        = 67;
	public static final int RES_Pi        = 17;
	public static final int RES_Pj        = 5;
	public static final int RES_Pk        = 14;
	public static final int RES_Pl        = 1;
	public static final int RES_Pm        = 1;
	public static final int RES_Pn        = 7;
	public static final int RES_Po        = 14;
	/**
	 * The Q block opens at RES_Q0 because Q names RES_ARR_Q. RES_Q0 = 6 continues the count from
	 * RES_K0.
	 */
	public static final int RES_Q0        = 6;
	public static final int RES_Q1        = 35;
	public static final int RES_Q2        = 87;
	public static final int RES_Q3        = 9;
	public static final int RES_Q4        = 38;
	public static final int RES_Q5        = 90;
	public static final int RES_Q6        = 17;
	public static final int RES_Q7        = 69;
	/**
	 * RES_Q8 is 0 after RES_ARR_P8, and RES_R8 = 1 ends that short count before RES_ARR_S8.
	 */
	public static final int RES_Q8        = 0;
	public static final int RES_Q9        = 49;
	public static final int RES_Qa        = 101;
	public static final int RES_Qb        = 44;
	public static final int RES_Qc        = 96;
	public static final int RES_Qd        = 4;
	public static final int RES_Qe        = 6;
	/**
	 * RES_Qf is 0 after RES_ARR_Pf.
	 */
	public static final int RES_Qf        = 0;
	public static final int RES_Qg        = 16;
	public static final int RES_Qh        = 68;
	public static final int RES_Qi        = 18;
	public static final int RES_Qj        = 6;
	public static final int RES_Qk        = 15;
	public static final int RES_Ql        = 2;
	public static final int RES_Qm        = 2;
	public static final int RES_Qn        = 8;
	/**
	 * RES_R is 0 after RES_ARR_Q. Only RES_S = 1 follows before RES_ARR_T.
	 */
	public static final int RES_R         = 0;
	public static final int RES_R0        = 7;
	public static final int RES_R1        = 36;
	public static final int RES_R2        = 88;
	public static final int RES_R3        = 10;
	public static final int RES_R4        = 39;
	public static final int RES_R5        = 91;
	public static final int RES_R6        = 18;
	public static final int RES_R7        = 70;
	public static final int RES_R8        = 1;
	public static final int RES_R9        = 50;
	public static final int RES_Ra        = 102;
	public static final int RES_Rb        = 45;
	public static final int RES_Rc        = 97;
	public static final int RES_Rd        = 5;
	public static final int RES_Re        = 7;
	public static final int RES_Rf        = 1;
	public static final int RES_Rg        = 17;
	public static final int RES_Rh        = 69;
	public static final int RES_Ri        = 19;
	public static final int RES_Rj        = 7;
	public static final int RES_Rk        = 16;
	public static final int RES_Rl        = 3;
	public static final int RES_Rm        = 3;
	public static final int RES_Rn        = 9;
	/**
	 * RES_Ro is 0 and is the final name of the final count. No array comes after it in that name
	 * order.
	 */
	public static final int RES_Ro        = 0;
	/**
	 * The S block has no S3 or S8 constant because RES_ARR_S3 and RES_ARR_S8 hold those suffixes,
	 * so RES_T3 and RES_T8 restart at 0.
	 */
	public static final int RES_S         = 1;
	public static final int RES_S0        = 8;
	public static final int RES_S1        = 37;
	public static final int RES_S2        = 89;
	public static final int RES_S4        = 40;
	public static final int RES_S5        = 92;
	public static final int RES_S6        = 19;
	public static final int RES_S7        = 71;
	public static final int RES_S9        = 51;
	public static final int RES_Sa        = 103;
	public static final int RES_Sb        = 46;
	public static final int RES_Sc        = 98;
	public static final int RES_Sd        = 6;
	public static final int RES_Se        = 8;
	public static final int RES_Sf        = 2;
	public static final int RES_Sg        = 18;
	public static final int RES_Sh        = 70;
	public static final int RES_Si        = 20;
	public static final int RES_Sj        = 8;
	public static final int RES_Sk        = 17;
	public static final int RES_Sl        = 4;
	public static final int RES_Sm        = 4;
	public static final int RES_Sn        = 10;
	/**
	 * The T block starts at RES_T0 because T is RES_ARR_T. RES_T0 = 9 continues from RES_K0.
	 */
	public static final int RES_T0        = 9;
	public static final int RES_T1        = 38;
	public static final int RES_T2        = 90;
	/**
	 * RES_T3 is 0 after RES_ARR_S3, and the count RES_T3 to RES_X3 reaches 4 before RES_ARR_Y3.
	 */
	public static final int RES_T3        = 0;
	public static final int RES_T4        = 41;
	public static final int RES_T5        = 93;
	public static final int RES_T6        = 20;
	public static final int RES_T7        = 72;
	/**
	 * RES_T8 is 0 after RES_ARR_S8 and opens the count that reaches RES_Wa = 107.
	 */
	public static final int RES_T8        = 0;
	public static final int RES_T9        = 52;
	public static final int RES_Ta        = 104;
	public static final int RES_Tb        = 47;
	public static final int RES_Tc        = 99;
	public static final int RES_Te        = 9;
	public static final int RES_Tf        = 3;
	public static final int RES_Tg        = 19;
	public static final int RES_Th        = 71;
	public static final int RES_Ti        = 21;
	public static final int RES_Tj        = 9;
	public static final int RES_Tk        = 18;
	public static final int RES_Tm        = 5;
	public static final int RES_Tn        = 11;
	/**
	 * RES_U is 0 after RES_ARR_T. RES_U to RES_Z hold 0 to 5 and RES_a0, RES_b0 carry on with 6
	 * and 7 before RES_ARR_c0.
	 */
	public static final int RES_U         = 0;
	public static final int RES_U0        = 10;
	public static final int RES_U1        = 39;
	public static final int RES_U2        = 91;
	public static final int RES_U3        = 1;
	public static final int RES_U4        = 42;
	public static final int RES_U5        = 94;
	public static final int RES_U6        = 21;
	public static final int RES_U7        = 73;
	public static final int RES_U8        = 1;
	public static final int RES_U9        = 53;
	public static final int RES_Ua        = 105;
	public static final int RES_Ub        = 48;
	public static final int RES_Uc        = 100;
	/**
	 * RES_Ud is 0 after RES_ARR_Td. Its count passes RES_Zd = 5 and RES_ae to RES_de (6 to 9),
	 * then stops at RES_ARR_ee.
	 */
	public static final int RES_Ud        = 0;
	public static final int RES_Ue        = 10;
	public static final int RES_Uf        = 4;
	public static final int RES_Ug        = 20;
	public static final int RES_Uh        = 72;
	public static final int RES_Ui        = 22;
	public static final int RES_Uj        = 10;
	/**
	 * RES_Ul is 0 after RES_ARR_Tl, and RES_Vl = 1 ends the count before RES_ARR_Wl.
	 */
	public static final int RES_Ul        = 0;
	public static final int RES_Um        = 6;
	/**
	 * RES_V, RES_V3 and RES_V8 are small because each sits only a few steps after a restart.
	 */
	public static final int RES_V         = 1;
	public static final int RES_V0        = 11;
	public static final int RES_V1        = 40;
	public static final int RES_V2        = 92;
	public static final int RES_V3        = 2;
	public static final int RES_V4        = 43;
	public static final int RES_V5        = 95;
	public static final int RES_V6        = 22;
	public static final int RES_V7        = 74;
	public static final int RES_V8        = 2;
	public static final int RES_V9        = 54;
	public static final int RES_Va        = 106;
	public static final int RES_Vb        = 49;
	public static final int RES_Vc        = 101;
	public static final int RES_Vd        = 1;
	public static final int RES_Ve        = 11;
	public static final int RES_Vf        = 5;
	public static final int RES_Vg        = 21;
	public static final int RES_Vh        = 73;
	public static final int RES_Vj        = 11;
	/**
	 * RES_Vk is 0 after RES_ARR_Uk. RES_Vk to RES_Xk run 0 to 2.
	 */
	public static final int RES_Vk        = 0;
	public static final int RES_Vl        = 1;
	public static final int RES_Vm        = 7;
	/**
	 * RES_Vn is 0 after RES_ARR_Un. RES_Vn to RES_Zn run 0 to 4, then RES_ao to RES_fo continue to
	 * 10 before RES_ARR_go.
	 */
	public static final int RES_Vn        = 0;
	/**
	 * The W constants show how one block mixes counts: RES_W2 = 93 and RES_Wa = 107 lie in long
	 * counts, while RES_Wi = 0 and RES_Wk = 1 lie in short ones.
	 */
	public static final int RES_W         = 2;
	public static final int RES_W0        = 12;
	public static final int RES_W1        = 41;
	public static final int RES_W2        = 93;
	public static final int RES_W3        = 3;
	public static final int RES_W4        = 44;
	public static final int RES_W5        = 96;
	public static final int RES_W6        = 23;
	public static final int RES_W7        = 75;
	public static final int RES_W8        = 3;
	public static final int RES_W9        = 55;
	public static final int RES_Wa        = 107;
	public static final int RES_Wb        = 50;
	public static final int RES_Wc        = 102;
	public static final int RES_Wd        = 2;
	public static final int RES_We        = 12;
	public static final int RES_Wf        = 6;
	public static final int RES_Wg        = 22;
	public static final int RES_Wh        = 74;
	/**
	 * RES_Wi is 0 after RES_ARR_Vi. The count reaches RES_ej = 8 before RES_ARR_fj.
	 */
	public static final int RES_Wi        = 0;
	public static final int RES_Wj        = 12;
	public static final int RES_Wk        = 1;
	public static final int RES_Wm        = 8;
	public static final int RES_Wn        = 1;
	/**
	 * The suffix Xa belongs only to RES_ARR_Xa, so the X block goes from RES_X9 straight to
	 * RES_Xb, and RES_Ya starts over at 0.
	 */
	public static final int RES_X         = 3;
	public static final int RES_X0        = 13;
	public static final int RES_X1        = 42;
	public static final int RES_X2        = 94;
	public static final int RES_X3        = 4;
	public static final int RES_X4        = 45;
	public static final int RES_X5        = 97;
	public static final int RES_X6        = 24;
	public static final int RES_X7        = 76;
	public static final int RES_X8        = 4;
	public static final int RES_X9        = 56;
	public static final int RES_Xb        = 51;
	public static final int RES_Xc        = 103;
	public static final int RES_Xd        = 3;
	public static final int RES_Xe        = 13;
	public static final int RES_Xf        = 7;
	public static final int RES_Xg        = 23;
	public static final int RES_Xh        = 75;
	public static final int RES_Xi        = 1;
	public static final int RES_Xj        = 13;
	public static final int RES_Xk        = 2;
	/**
	 * RES_Xl is 0 after RES_ARR_Wl. RES_Xl, RES_Yl, RES_Zl and RES_am to RES_cm run 0 to 5 before
	 * RES_ARR_dm.
	 */
	public static final int RES_Xl        = 0;
	public static final int RES_Xm        = 9;
	public static final int RES_Xn        = 2;
	/**
	 * No scalar uses Y3, Yh or Yk; those are array names, which is why RES_Z3, RES_Zh and RES_Zk
	 * are each 0.
	 */
	public static final int RES_Y         = 4;
	public static final int RES_Y0        = 14;
	public static final int RES_Y1        = 43;
	public static final int RES_Y2        = 95;
	public static final int RES_Y4        = 46;
	public static final int RES_Y5        = 98;
	public static final int RES_Y6        = 25;
	public static final int RES_Y7        = 77;
	public static final int RES_Y8        = 5;
	public static final int RES_Y9        = 57;
	/**
	 * RES_Ya is 0 after RES_ARR_Xa. It opens the count that ends at RES_pd = 121.
	 */
	public static final int RES_Ya        = 0;
	public static final int RES_Yb        = 52;
	public static final int RES_Yc        = 104;
	public static final int RES_Yd        = 4;
	public static final int RES_Ye        = 14;
	public static final int RES_Yf        = 8;
	public static final int RES_Yg        = 24;
	public static final int RES_Yi        = 2;
	public static final int RES_Yj        = 14;
	public static final int RES_Yl        = 1;
	public static final int RES_Ym        = 10;
	public static final int RES_Yn        = 3;
	/**
	 * RES_Z = 5 ends the count that RES_U started, and the count carries on into the lowercase 0
	 * suffix.
	 */
	public static final int RES_Z         = 5;
	public static final int RES_Z0        = 15;
	public static final int RES_Z1        = 44;
	public static final int RES_Z2        = 96;
	/**
	 * RES_Z3 is 0 after RES_ARR_Y3. RES_a4, RES_b4, RES_c4 follow as 1 to 3, and the count ends
	 * before RES_ARR_d4.
	 */
	public static final int RES_Z3        = 0;
	public static final int RES_Z4        = 47;
	public static final int RES_Z5        = 99;
	public static final int RES_Z6        = 26;
	public static final int RES_Z7        = 78;
	public static final int RES_Z8        = 6;
	public static final int RES_Z9        = 58;
	public static final int RES_Za        = 1;
	public static final int RES_Zb        = 53;
	public static final int RES_Zc        = 105;
	public static final int RES_Zd        = 5;
	public static final int RES_Ze        = 15;
	public static final int RES_Zf        = 9;
	public static final int RES_Zg        = 25;
	/**
	 * RES_Zh is 0 after RES_ARR_Yh. Its count runs through RES_ai to RES_hi (1 to 8) and stops at
	 * RES_ARR_ii.
	 */
	public static final int RES_Zh        = 0;
	public static final int RES_Zi        = 3;
	public static final int RES_Zj        = 15;
	/**
	 * RES_Zk is 0 after RES_ARR_Yk, and it is the only name in its count because RES_ARR_al
	 * follows.
	 */
	public static final int RES_Zk        = 0;
	public static final int RES_Zl        = 2;
	public static final int RES_Zm        = 11;
	public static final int RES_Zn        = 4;
	/**
	 * Lowercase names continue the uppercase counts one suffix later, e.g. RES_Z0 is 15 and RES_a1
	 * is 16. In the same way RES_Z3 is 0 and RES_a4 is 1, and RES_Z1 is 44 while RES_a2 is 45.
	 */
	public static final int RES_a0        = 6;
	public static final int RES_a1        = 16;
	public static final int RES_a2        = 45;
	public static final int RES_a3        = 97;
	public static final int RES_a4        = 1;
	public static final int RES_a5        = 48;
	public static final int RES_a6        = 100;
	public static final int RES_a7        = 27;
	public static final int RES_a8        = 79;
	public static final int RES_a9        = 7;
	public static final int RES_aa        = 59;
	public static final int RES_ab        = 2;
	public static final int RES_ac        = 54;
	public static final int RES_ad        = 106;
	public static final int RES_ae        = 6;
	public static final int RES_af        = 16;
	public static final int RES_ag        = 10;
	public static final int RES_ah        = 26;
	public static final int RES_ai        = 1;
	public static final int RES_aj        = 4;
	public static final int RES_ak        = 16;
	public static final int RES_am        = 3;
	public static final int RES_an        = 12;
	public static final int RES_ao        = 5;
	/**
	 * RES_b is 0 because RES_ARR_a holds the bare suffix a. It is the first value of the
	 * suffix-free count.
	 */
	public static final int RES_b         = 0;
	public static final int RES_b0        = 7;
	public static final int RES_b1        = 17;
	public static final int RES_b2        = 46;
	public static final int RES_b3        = 98;
	public static final int RES_b4        = 2;
	public static final int RES_b5        = 49;
	public static final int RES_b6        = 101;
	public static final int RES_b7        = 28;
	public static final int RES_b8        = 80;
	public static final int RES_b9        = 8;
	public static final int RES_ba        = 60;
	public static final int RES_bb        = 3;
	public static final int RES_bc        = 55;
	public static final int RES_bd        = 107;
	public static final int RES_be        = 7;
	public static final int RES_bf        = 17;
	public static final int RES_bg        = 11;
	public static final int RES_bh        = 27;
	public static final int RES_bi        = 2;
	public static final int RES_bj        = 5;
	public static final int RES_bk        = 17;
	/**
	 * RES_bl is 0 after RES_ARR_al. The count RES_bl to RES_fl (0 to 4) ends at RES_ARR_gl.
	 */
	public static final int RES_bl        = 0;
	public static final int RES_bm        = 4;
	public static final int RES_bn        = 13;
	public static final int RES_bo        = 6;
	/**
	 * The suffix c0 is held by RES_ARR_c0, so the c block skips from RES_c straight to RES_c1, and
	 * RES_d0 restarts at 0.
	 */
	public static final int RES_c         = 1;
	public static final int RES_c1        = 18;
	public static final int RES_c2        = 47;
	public static final int RES_c3        = 99;
	public static final int RES_c4        = 3;
	public static final int RES_c5        = 50;
	public static final int RES_c6        = 102;
	public static final int RES_c7        = 29;
	public static final int RES_c8        = 81;
	public static final int RES_c9        = 9;
	public static final int RES_ca        = 61;
	public static final int RES_cb        = 4;
	public static final int RES_cc        = 56;
	public static final int RES_cd        = 108;
	public static final int RES_ce        = 8;
	public static final int RES_cf        = 18;
	public static final int RES_cg        = 12;
	public static final int RES_ch        = 28;
	public static final int RES_ci        = 3;
	public static final int RES_cj        = 6;
	public static final int RES_ck        = 18;
	public static final int RES_cl        = 1;
	public static final int RES_cm        = 5;
	public static final int RES_co        = 7;
	public static final int RES_d         = 2;
	/**
	 * RES_d0 is 0 after RES_ARR_c0, and RES_d0 to RES_i0 run 0 to 5 before RES_ARR_j0.
	 */
	public static final int RES_d0        = 0;
	public static final int RES_d1        = 19;
	public static final int RES_d2        = 48;
	public static final int RES_d3        = 100;
	public static final int RES_d5        = 51;
	public static final int RES_d6        = 103;
	public static final int RES_d7        = 30;
	public static final int RES_d8        = 82;
	public static final int RES_d9        = 10;
	public static final int RES_da        = 62;
	public static final int RES_db        = 5;
	public static final int RES_dc        = 57;
	public static final int RES_dd        = 109;
	public static final int RES_de        = 9;
	public static final int RES_dg        = 13;
	public static final int RES_dh        = 29;
	public static final int RES_di        = 4;
	public static final int RES_dj        = 7;
	public static final int RES_dk        = 19;
	public static final int RES_dl        = 2;
	/**
	 * RES_dn is 0 after RES_ARR_cn. Its count climbs through RES_zn = 22 and RES_An to RES_Gn,
	 * ending at 29 before RES_ARR_Hn.
	 */
	public static final int RES_dn        = 0;
	/**
	 * RES_do here and RES_if in the i block are valid Java names only because of the RES_ prefix,
	 * since do and if alone are reserved words.
	 */
	public static final int RES_do        = 8;
	public static final int RES_e         = 3;
	public static final int RES_e0        = 1;
	public static final int RES_e1        = 20;
	public static final int RES_e2        = 49;
	public static final int RES_e3        = 101;
	/**
	 * RES_e4 is 0 after RES_ARR_d4 and opens the count that reaches RES_x6 = 123.
	 */
	public static final int RES_e4        = 0;
	public static final int RES_e5        = 52;
	public static final int RES_e6        = 104;
	public static final int RES_e7        = 31;
	public static final int RES_e8        = 83;
	public static final int RES_e9        = 11;
	public static final int RES_ea        = 63;
	public static final int RES_eb        = 6;
	public static final int RES_ec        = 58;
	public static final int RES_ed        = 110;
	/**
	 * RES_ef is 0 after RES_ARR_df, and RES_em is 0 after RES_ARR_dm.
	 */
	public static final int RES_ef        = 0;
	public static final int RES_eg        = 14;
	public static final int RES_eh        = 30;
	public static final int RES_ei        = 5;
	public static final int RES_ej        = 8;
	public static final int RES_ek        = 20;
	public static final int RES_el        = 3;
	public static final int RES_em        = 0;
	public static final int RES_en        = 1;
	public static final int RES_eo        = 9;
	/**
	 * RES_f = 4 sits in the suffix-free count, five steps after RES_b = 0.
	 */
	public static final int RES_f         = 4;
	public static final int RES_f0        = 2;
	public static final int RES_f1        = 21;
	public static final int RES_f2        = 50;
	public static final int RES_f3        = 102;
	public static final int RES_f4        = 1;
	public static final int RES_f5        = 53;
	public static final int RES_f6        = 105;
	public static final int RES_f7        = 32;
	public static final int RES_f8        = 84;
	public static final int RES_f9        = 12;
	public static final int RES_fa        = 64;
	public static final int RES_fb        = 7;
	public static final int RES_fc        = 59;
	public static final int RES_fd        = 111;
	/**
	 * RES_fe is 0 after RES_ARR_ee. RES_fe to RES_qe run 0 to 11 and stop at RES_ARR_re.
	 */
	public static final int RES_fe        = 0;
	public static final int RES_ff        = 1;
	public static final int RES_fg        = 15;
	public static final int RES_fh        = 31;
	public static final int RES_fi        = 6;
	public static final int RES_fk        = 21;
	public static final int RES_fl        = 4;
	public static final int RES_fn        = 2;
	public static final int RES_fo        = 10;
	/**
	 * The g block goes from RES_g0 to RES_g2 because g1 is RES_ARR_g1.
	 */
	public static final int RES_g         = 5;
	public static final int RES_g0        = 3;
	public static final int RES_g2        = 51;
	public static final int RES_g3        = 103;
	public static final int RES_g4        = 2;
	public static final int RES_g5        = 54;
	public static final int RES_g6        = 106;
	public static final int RES_g7        = 33;
	public static final int RES_g8        = 85;
	public static final int RES_g9        = 13;
	public static final int RES_ga        = 65;
	public static final int RES_gb        = 8;
	public static final int RES_gc        = 60;
	public static final int RES_gd        = 112;
	public static final int RES_ge        = 1;
	public static final int RES_gf        = 2;
	public static final int RES_gg        = 16;
	public static final int RES_gh        = 32;
	public static final int RES_gi        = 7;
	/**
	 * RES_gj is 0 after RES_ARR_fj. RES_gj to RES_lj run 0 to 5 before RES_ARR_mj.
	 */
	public static final int RES_gj        = 0;
	public static final int RES_gk        = 22;
	/**
	 * RES_gm is 0 after RES_ARR_fm, a single-name count because RES_ARR_hm follows.
	 */
	public static final int RES_gm        = 0;
	public static final int RES_gn        = 3;
	/**
	 * RES_h1 is the 0 that starts the 127-name count ending at RES_D3 = 126.
	 */
	public static final int RES_h         = 6;
	public static final int RES_h0        = 4;
	public static final int RES_h1        = 0;
	public static final int RES_h2        = 52;
	public static final int RES_h3        = 104;
	public static final int RES_h4        = 3;
	public static final int RES_h5        = 55;
	public static final int RES_h6        = 107;
	public static final int RES_h7        = 34;
	public static final int RES_h8        = 86;
	public static final int RES_h9        = 14;
	public static final int RES_ha        = 66;
	public static final int RES_hb        = 9;
	public static final int RES_hc        = 61;
	public static final int RES_hd        = 113;
	public static final int RES_he        = 2;
	public static final int RES_hf        = 3;
	public static final int RES_hg        = 17;
	public static final int RES_hh        = 33;
	public static final int RES_hi        = 8;
	public static final int RES_hj        = 1;
	public static final int RES_hk        = 23;
	/**
	 * RES_hl is 0 after RES_ARR_gl; RES_il = 1 closes the count before RES_ARR_jl.
	 */
	public static final int RES_hl        = 0;
	public static final int RES_hn        = 4;
	/**
	 * RES_ho is 0 after RES_ARR_go. RES_ho to RES_lo run 0 to 4 before RES_ARR_mo.
	 */
	public static final int RES_ho        = 0;
	/**
	 * RES_i = 7 and RES_i1 = 1 show that one block can hold far-apart values from unrelated
	 * counts.
	 */
	public static final int RES_i         = 7;
	public static final int RES_i0        = 5;
	public static final int RES_i1        = 1;
	public static final int RES_i2        = 53;
	public static final int RES_i3        = 105;
	public static final int RES_i4        = 4;
	public static final int RES_i5        = 56;
	public static final int RES_i6        = 108;
	public static final int RES_i7        = 35;
	public static final int RES_i8        = 87;
	public static final int RES_i9        = 15;
	public static final int RES_ia        = 67;
	public static final int RES_ib        = 10;
	public static final int RES_ic        = 62;
	public static final int RES_id        = 114;
	public static final int RES_ie        = 3;
	public static final int RES_if        = 4;
	public static final int RES_ig        = 18;
	public static final int RES_ih        = 34;
	public static final int RES_ij        = 2;
	public static final int RES_ik        = 24;
	public static final int RES_il        = 1;
	/**
	 * RES_im is 0 after RES_ARR_hm. RES_im to RES_vm run 0 to 13 and stop at RES_ARR_wm.
	 */
	public static final int RES_im        = 0;
	public static final int RES_in        = 5;
	public static final int RES_io        = 1;
	/**
	 * The suffix j0 belongs to RES_ARR_j0, so the j block moves from RES_j to RES_j1, and RES_k0
	 * is 0.
	 */
	public static final int RES_j         = 8;
	public static final int RES_j1        = 2;
	public static final int RES_j2        = 54;
	public static final int RES_j3        = 106;
	public static final int RES_j4        = 5;
	public static final int RES_j5        = 57;
	public static final int RES_j6        = 109;
	public static final int RES_j7        = 36;
	public static final int RES_j8        = 88;
	public static final int RES_j9        = 16;
	public static final int RES_ja        = 68;
	public static final int RES_jb        = 11;
	public static final int RES_jc        = 63;
	public static final int RES_jd        = 115;
	public static final int RES_je        = 4;
	public static final int RES_jf        = 5;
	public static final int RES_jg        = 19;
	public static final int RES_jh        = 35;
	/**
	 * RES_ji is 0 after RES_ARR_ii. RES_ji to RES_mi run 0 to 3 before RES_ARR_ni.
	 */
	public static final int RES_ji        = 0;
	public static final int RES_jj        = 3;
	public static final int RES_jm        = 1;
	public static final int RES_jn        = 6;
	public static final int RES_jo        = 2;
	/**
	 * RES_k0 is 0 after RES_ARR_j0, and RES_l0 = 1 ends that count before RES_ARR_m0.
	 */
	public static final int RES_k         = 9;
	public static final int RES_k0        = 0;
	public static final int RES_k1        = 3;
	public static final int RES_k2        = 55;
	public static final int RES_k3        = 107;
	public static final int RES_k4        = 6;
	public static final int RES_k5        = 58;
	public static final int RES_k6        = 110;
	public static final int RES_k7        = 37;
	public static final int RES_k8        = 89;
	public static final int RES_k9        = 17;
	public static final int RES_ka        = 69;
	public static final int RES_kb        = 12;
	public static final int RES_kc        = 64;
	public static final int RES_kd        = 116;
	public static final int RES_ke        = 5;
	public static final int RES_kf        = 6;
	public static final int RES_kg        = 20;
	public static final int RES_kh        = 36;
	public static final int RES_ki        = 1;
	public static final int RES_kj        = 4;
	/**
	 * RES_kk and RES_kl are both 0 and start counts after RES_ARR_jk and RES_ARR_jl. The first
	 * ends at RES_pk = 5, the second at RES_Ml = 28.
	 */
	public static final int RES_kk        = 0;
	public static final int RES_kl        = 0;
	public static final int RES_km        = 2;
	public static final int RES_kn        = 7;
	public static final int RES_ko        = 3;
	/**
	 * The l block has no lg constant because RES_ARR_lg holds that suffix, so RES_mg starts at 0.
	 */
	public static final int RES_l         = 10;
	public static final int RES_l0        = 1;
	public static final int RES_l1        = 4;
	public static final int RES_l2        = 56;
	public static final int RES_l3        = 108;
	public static final int RES_l4        = 7;
	public static final int RES_l5        = 59;
	public static final int RES_l6        = 111;
	public static final int RES_l7        = 38;
	public static final int RES_l8        = 90;
	public static final int RES_l9        = 18;
	public static final int RES_la        = 70;
	public static final int RES_lb        = 13;
	public static final int RES_lc        = 65;
	public static final int RES_ld        = 117;
	public static final int RES_le        = 6;
	public static final int RES_lf        = 7;
	public static final int RES_lh        = 37;
	public static final int RES_li        = 2;
	public static final int RES_lj        = 5;
	public static final int RES_lk        = 1;
	public static final int RES_ll        = 1;
	public static final int RES_lm        = 3;
	public static final int RES_ln        = 8;
	public static final int RES_lo        = 4;
	/**
	 * The suffix m0 belongs to RES_ARR_m0, so the m block goes from RES_m to RES_m1.
	 */
	public static final int RES_m         = 11;
	public static final int RES_m1        = 5;
	public static final int RES_m2        = 57;
	public static final int RES_m3        = 109;
	public static final int RES_m4        = 8;
	public static final int RES_m5        = 60;
	public static final int RES_m6        = 112;
	public static final int RES_m7        = 39;
	public static final int RES_m8        = 91;
	public static final int RES_m9        = 19;
	public static final int RES_ma        = 71;
	public static final int RES_mb        = 14;
	public static final int RES_mc        = 66;
	public static final int RES_md        = 118;
	public static final int RES_me        = 7;
	public static final int RES_mf        = 8;
	/**
	 * RES_mg is 0 after RES_ARR_lg. RES_mg to RES_yg run 0 to 12 before RES_ARR_zg.
	 */
	public static final int RES_mg        = 0;
	public static final int RES_mh        = 38;
	public static final int RES_mi        = 3;
	public static final int RES_mk        = 2;
	public static final int RES_ml        = 2;
	public static final int RES_mm        = 4;
	public static final int RES_mn        = 9;
	public static final int RES_n         = 12;
	/**
	 * RES_n0 is 0 after RES_ARR_m0. RES_n0 to RES_q0 run 0 to 3.
	 */
	public static final int RES_n0        = 0;
	public static final int RES_n1        = 6;
	public static final int RES_n2        = 58;
	public static final int RES_n3        = 110;
	public static final int RES_n4        = 9;
	public static final int RES_n5        = 61;
	public static final int RES_n6        = 113;
	public static final int RES_n7        = 40;
	public static final int RES_n8        = 92;
	public static final int RES_n9        = 20;
	public static final int RES_na        = 72;
	public static final int RES_nb        = 15;
	public static final int RES_nc        = 67;
	public static final int RES_nd        = 119;
	public static final int RES_ne        = 8;
	public static final int RES_nf        = 9;
	public static final int RES_ng        = 1;
	public static final int RES_nh        = 39;
	/**
	 * RES_nj is 0 after RES_ARR_mj. RES_nj to RES_wj run 0 to 9 and end at RES_ARR_xj.
	 */
	public static final int RES_nj        = 0;
	public static final int RES_nk        = 3;
	public static final int RES_nl        = 3;
	public static final int RES_nm        = 5;
	public static final int RES_nn        = 10;
	/**
	 * RES_no is 0 after RES_ARR_mo. RES_no to RES_ro run 0 to 4 before RES_ARR_so.
	 */
	public static final int RES_no        = 0;
	/**
	 * RES_o = 13 is the fourteenth step of the suffix-free count, counting RES_b as step one at 0.
	 */
	public static final int RES_o         = 13;
	public static final int RES_o0        = 1;
	public static final int RES_o1        = 7;
	public static final int RES_o2        = 59;
	public static final int RES_o3        = 111;
	public static final int RES_o4        = 10;
	public static final int RES_o5        = 62;
	public static final int RES_o6        = 114;
	public static final int RES_o7        = 41;
	public static final int RES_o8        = 93;
	public static final int RES_o9        = 21;
	public static final int RES_oa        = 73;
	public static final int RES_ob        = 16;
	public static final int RES_oc        = 68;
	public static final int RES_od        = 120;
	public static final int RES_oe        = 9;
	public static final int RES_of        = 10;
	public static final int RES_og        = 2;
	public static final int RES_oh        = 40;
	/**
	 * RES_oi is 0 after RES_ARR_ni; RES_pi = 1 ends the count before RES_ARR_qi.
	 */
	public static final int RES_oi        = 0;
	public static final int RES_oj        = 1;
	public static final int RES_ok        = 4;
	public static final int RES_ol        = 4;
	public static final int RES_om        = 6;
	public static final int RES_on        = 11;
	public static final int RES_oo        = 1;
	/**
	 * RES_p3 = 112 and RES_p6 = 115 both come from long counts, while RES_pi = 1 and RES_po = 2
	 * come from short ones.
	 */
	public static final int RES_p         = 14;
	public static final int RES_p0        = 2;
	public static final int RES_p1        = 8;
	public static final int RES_p2        = 60;
	public static final int RES_p3        = 112;
	public static final int RES_p4        = 11;
	public static final int RES_p5        = 63;
	public static final int RES_p6        = 115;
	public static final int RES_p7        = 42;
	public static final int RES_p8        = 94;
	public static final int RES_p9        = 22;
	public static final int RES_pa        = 74;
	public static final int RES_pb        = 17;
	public static final int RES_pc        = 69;
	public static final int RES_pd        = 121;
	public static final int RES_pe        = 10;
	public static final int RES_pf        = 11;
	public static final int RES_pg        = 3;
	public static final int RES_ph        = 41;
	public static final int RES_pi        = 1;
	public static final int RES_pj        = 2;
	public static final int RES_pk        = 5;
	public static final int RES_pl        = 5;
	public static final int RES_pm        = 7;
	public static final int RES_pn        = 12;
	public static final int RES_po        = 2;
	/**
	 * The q block has no qd, qi or qk constant; all three are array names, so RES_rd, RES_ri and
	 * RES_rk each start at 0.
	 */
	public static final int RES_q         = 15;
	public static final int RES_q0        = 3;
	public static final int RES_q1        = 9;
	public static final int RES_q2        = 61;
	public static final int RES_q3        = 113;
	public static final int RES_q4        = 12;
	public static final int RES_q5        = 64;
	public static final int RES_q6        = 116;
	public static final int RES_q7        = 43;
	public static final int RES_q8        = 95;
	public static final int RES_q9        = 23;
	public static final int RES_qa        = 75;
	public static final int RES_qb        = 18;
	public static final int RES_qc        = 70;
	public static final int RES_qe        = 11;
	public static final int RES_qf        = 12;
	public static final int RES_qg        = 4;
	public static final int RES_qh        = 42;
	public static final int RES_qj        = 3;
	public static final int RES_ql        = 6;
	public static final int RES_qm        = 8;
	public static final int RES_qn        = 13;
	public static final int RES_qo        = 3;
	/**
	 * RES_r = 16, and the block goes from RES_r to RES_r1 because r0 belongs to RES_ARR_r0.
	 */
	public static final int RES_r         = 16;
	public static final int RES_r1        = 10;
	public static final int RES_r2        = 62;
	public static final int RES_r3        = 114;
	public static final int RES_r4        = 13;
	public static final int RES_r5        = 65;
	public static final int RES_r6        = 117;
	public static final int RES_r7        = 44;
	public static final int RES_r8        = 96;
	public static final int RES_r9        = 24;
	public static final int RES_ra        = 76;
	public static final int RES_rb        = 19;
	public static final int RES_rc        = 71;
	/**
	 * RES_rd is 0 after RES_ARR_qd. RES_rd to RES_zd run 0 to 8, then RES_Ad, RES_Bd reach 10.
	 */
	public static final int RES_rd        = 0;
	public static final int RES_rf        = 13;
	public static final int RES_rg        = 5;
	public static final int RES_rh        = 43;
	/**
	 * RES_ri is 0 after RES_ARR_qi. RES_ri to RES_wi run 0 to 5 before RES_ARR_xi.
	 */
	public static final int RES_ri        = 0;
	public static final int RES_rj        = 4;
	/**
	 * RES_rk is 0 after RES_ARR_qk; RES_sk = 1 closes that count before RES_ARR_tk.
	 */
	public static final int RES_rk        = 0;
	public static final int RES_rl        = 7;
	public static final int RES_rm        = 9;
	public static final int RES_rn        = 14;
	public static final int RES_ro        = 4;
	/**
	 * RES_s = 17, and RES_s0 is 0 because it follows RES_ARR_r0 in the count.
	 */
	public static final int RES_s         = 17;
	public static final int RES_s0        = 0;
	public static final int RES_s1        = 11;
	public static final int RES_s2        = 63;
	public static final int RES_s3        = 115;
	public static final int RES_s4        = 14;
	public static final int RES_s5        = 66;
	public static final int RES_s6        = 118;
	public static final int RES_s7        = 45;
	public static final int RES_s8        = 97;
	public static final int RES_s9        = 25;
	public static final int RES_sa        = 77;
	public static final int RES_sb        = 20;
	public static final int RES_sc        = 72;
	public static final int RES_sd        = 1;
	/**
	 * RES_se is 0 after RES_ARR_re; RES_te = 1 ends the count before RES_ARR_ue.
	 */
	public static final int RES_se        = 0;
	public static final int RES_sf        = 14;
	public static final int RES_sg        = 6;
	public static final int RES_sh        = 44;
	public static final int RES_si        = 1;
	public static final int RES_sj        = 5;
	public static final int RES_sk        = 1;
	public static final int RES_sl        = 8;
	public static final int RES_sm        = 10;
	public static final int RES_sn        = 15;
	/**
	 * RES_t = 18 continues the suffix-free count one step after RES_s.
	 */
	public static final int RES_t         = 18;
	public static final int RES_t0        = 1;
	public static final int RES_t1        = 12;
	public static final int RES_t2        = 64;
	public static final int RES_t3        = 116;
	public static final int RES_t4        = 15;
	public static final int RES_t5        = 67;
	public static final int RES_t6        = 119;
	public static final int RES_t7        = 46;
	public static final int RES_t8        = 98;
	public static final int RES_t9        = 26;
	public static final int RES_ta        = 78;
	public static final int RES_tb        = 21;
	public static final int RES_tc        = 73;
	public static final int RES_td        = 2;
	public static final int RES_te        = 1;
	public static final int RES_tf        = 15;
	public static final int RES_tg        = 7;
	public static final int RES_th        = 45;
	public static final int RES_ti        = 2;
	public static final int RES_tj        = 6;
	public static final int RES_tl        = 9;
	public static final int RES_tm        = 11;
	public static final int RES_tn        = 16;
	/**
	 * RES_to is 0 after RES_ARR_so. RES_to, RES_uo and RES_vo run 0 to 2 before RES_ARR_wo.
	 */
	public static final int RES_to        = 0;
	/**
	 * RES_u = 19. In this block RES_uk = 0 starts a count after RES_ARR_tk.
	 */
	public static final int RES_u         = 19;
	public static final int RES_u0        = 2;
	public static final int RES_u1        = 13;
	public static final int RES_u2        = 65;
	public static final int RES_u3        = 117;
	public static final int RES_u4        = 16;
	public static final int RES_u5        = 68;
	public static final int RES_u6        = 120;
	public static final int RES_u7        = 47;
	public static final int RES_u8        = 99;
	public static final int RES_u9        = 27;
	public static final int RES_ua        = 79;
	public static final int RES_ub        = 22;
	public static final int RES_uc        = 74;
	public static final int RES_ud        = 3;
	public static final int RES_uf        = 16;
	public static final int RES_ug        = 8;
	public static final int RES_uh        = 46;
	public static final int RES_ui        = 3;
	public static final int RES_uj        = 7;
	/**
	 * RES_uk is 0 after RES_ARR_tk. RES_uk to RES_wk run 0 to 2 before RES_ARR_xk.
	 */
	public static final int RES_uk        = 0;
	public static final int RES_ul        = 10;
	public static final int RES_um        = 12;
	public static final int RES_un        = 17;
	public static final int RES_uo        = 1;
	/**
	 * RES_v = 20. Like the other lowercase blocks, most of its values sit one above the u value
	 * with the same suffix, e.g. RES_u7 = 47 and RES_v7 = 48.
	 */
	public static final int RES_v         = 20;
	public static final int RES_v0        = 3;
	public static final int RES_v1        = 14;
	public static final int RES_v2        = 66;
	public static final int RES_v3        = 118;
	public static final int RES_v4        = 17;
	public static final int RES_v5        = 69;
	public static final int RES_v6        = 121;
	public static final int RES_v7        = 48;
	public static final int RES_v8        = 100;
	public static final int RES_v9        = 28;
	public static final int RES_va        = 80;
	public static final int RES_vb        = 23;
	public static final int RES_vc        = 75;
	public static final int RES_vd        = 4;
	/**
	 * RES_ve is 0 after RES_ARR_ue and opens the count reaching RES_Ie = 13.
	 */
	public static final int RES_ve        = 0;
	public static final int RES_vf        = 17;
	public static final int RES_vg        = 9;
	public static final int RES_vh        = 47;
	public static final int RES_vi        = 4;
	public static final int RES_vj        = 8;
	public static final int RES_vk        = 1;
	public static final int RES_vl        = 11;
	public static final int RES_vm        = 13;
	public static final int RES_vn        = 18;
	public static final int RES_vo        = 2;
	/**
	 * The suffixes w0, wm and wo belong to arrays, so RES_x0, RES_xm and RES_xo below are each 0.
	 */
	public static final int RES_w         = 21;
	public static final int RES_w1        = 15;
	public static final int RES_w2        = 67;
	public static final int RES_w3        = 119;
	public static final int RES_w4        = 18;
	public static final int RES_w5        = 70;
	public static final int RES_w6        = 122;
	public static final int RES_w7        = 49;
	public static final int RES_w8        = 101;
	public static final int RES_w9        = 29;
	public static final int RES_wa        = 81;
	public static final int RES_wb        = 24;
	public static final int RES_wc        = 76;
	public static final int RES_wd        = 5;
	public static final int RES_we        = 1;
	public static final int RES_wf        = 18;
	public static final int RES_wg        = 10;
	public static final int RES_wh        = 48;
	public static final int RES_wi        = 5;
	public static final int RES_wj        = 9;
	public static final int RES_wk        = 2;
	public static final int RES_wl        = 12;
	public static final int RES_wn        = 19;
	public static final int RES_x         = 22;
	/**
	 * RES_x0 is 0 after RES_ARR_w0. RES_x0 to RES_A0 run 0 to 3 before RES_ARR_B0.
	 */
	public static final int RES_x0        = 0;
	public static final int RES_x1        = 16;
	public static final int RES_x2        = 68;
	public static final int RES_x3        = 120;
	public static final int RES_x4        = 19;
	public static final int RES_x5        = 71;
	public static final int RES_x6        = 123;
	public static final int RES_x7        = 50;
	public static final int RES_x8        = 102;
	public static final int RES_x9        = 30;
	public static final int RES_xa        = 82;
	public static final int RES_xb        = 25;
	public static final int RES_xc        = 77;
	public static final int RES_xd        = 6;
	public static final int RES_xe        = 2;
	public static final int RES_xf        = 19;
	public static final int RES_xg        = 11;
	public static final int RES_xh        = 49;
	public static final int RES_xl        = 13;
	/**
	 * RES_xm is 0 after RES_ARR_wm. RES_xm to RES_Mm run 0 to 15 before RES_ARR_Nm.
	 */
	public static final int RES_xm        = 0;
	public static final int RES_xn        = 20;
	/**
	 * RES_xo is 0 after RES_ARR_wo. RES_xo, RES_yo and RES_zo run 0 to 2 before RES_ARR_Ao.
	 */
	public static final int RES_xo        = 0;
	/**
	 * RES_y = 23 is the next-to-last lowercase step of the suffix-free count.
	 */
	public static final int RES_y         = 23;
	public static final int RES_y0        = 1;
	public static final int RES_y1        = 17;
	public static final int RES_y2        = 69;
	public static final int RES_y3        = 121;
	public static final int RES_y4        = 20;
	public static final int RES_y5        = 72;
	public static final int RES_y7        = 51;
	public static final int RES_y8        = 103;
	public static final int RES_y9        = 31;
	public static final int RES_ya        = 83;
	public static final int RES_yb        = 26;
	public static final int RES_yc        = 78;
	public static final int RES_yd        = 7;
	public static final int RES_ye        = 3;
	public static final int RES_yf        = 20;
	public static final int RES_yg        = 12;
	public static final int RES_yh        = 50;
	/**
	 * RES_yi, RES_yj and RES_yk are each 0 because xi, xj and xk are all array names. Their counts
	 * end at RES_Ui = 22, RES_Fj = 7 and RES_zk = 1.
	 */
	public static final int RES_yi        = 0;
	public static final int RES_yj        = 0;
	public static final int RES_yk        = 0;
	public static final int RES_yl        = 14;
	public static final int RES_ym        = 1;
	public static final int RES_yn        = 21;
	public static final int RES_yo        = 1;
	/**
	 * RES_z = 24 is the last lowercase step of the suffix-free count; RES_A continues it at 25.
	 */
	public static final int RES_z         = 24;
	public static final int RES_z0        = 2;
	public static final int RES_z1        = 18;
	public static final int RES_z2        = 70;
	public static final int RES_z3        = 122;
	public static final int RES_z4        = 21;
	public static final int RES_z5        = 73;
	/**
	 * RES_z6 is 0 after RES_ARR_y6 and opens the count ending at RES_J8 = 114.
	 */
	public static final int RES_z6        = 0;
	public static final int RES_z7        = 52;
	public static final int RES_z8        = 104;
	public static final int RES_z9        = 32;
	public static final int RES_za        = 84;
	public static final int RES_zb        = 27;
	public static final int RES_zc        = 79;
	public static final int RES_zd        = 8;
	public static final int RES_ze        = 4;
	public static final int RES_zh        = 51;
	public static final int RES_zi        = 1;
	public static final int RES_zj        = 1;
	public static final int RES_zk        = 1;
	public static final int RES_zl        = 15;
	public static final int RES_zm        = 2;
	public static final int RES_zn        = 22;
	public static final int RES_zo        = 2;
	
	/**
	 * Holds 29 values in ascending order, from 2130968652 to 2130969832. final fixes only the
	 * reference, not the contents, so any code can assign an element such as RES_ARR_a[0]. Every
	 * reader shares this one object and sees such a change. Reading an array field triggers class
	 * initialization, while reading a scalar constant does not.
	 */
	public static final int[] RES_ARR_a = new int[]
						{
					        2130968652, 2130968659, 2130968660, 2130968904, 2130968905,
					        2130968906, 2130968907, 2130968908, 2130968909, 2130968951,
					        2130968974, 2130968975, 2130969007, 2130969134, 2130969142,
					        2130969148, 2130969149, 2130969154, 2130969174, 2130969201,
					        2130969327, 2130969482, 2130969539, 2130969547, 2130969548,
					        2130969677, 2130969681, 2130969818, 2130969832
						};
	
	/**
	 * Holds one element, 16842931, so only index 0 is valid and index 1 throws
	 * ArrayIndexOutOfBoundsException. The same value opens RES_ARR_ii.
	 */
	public static final int[] RES_ARR_E = new int[]
						{
					         16842931
						};
	
	/**
	 * Holds one element, 16843071. The same value also appears in RES_ARR_d4, RES_ARR_y6,
	 * RES_ARR_S8 and RES_ARR_Xa.
	 */
	public static final int[] RES_ARR_G = new int[]
						{
					         16843071
						};
	
	/**
	 * Empty, so its length is 0, a loop over it runs zero times, and any index throws. Each new
	 * int[] {} is a separate object, so RES_ARR_I == RES_ARR_zf is false. Arrays.equals(RES_ARR_I,
	 * RES_ARR_zf) is still true.
	 */
	public static final int[] RES_ARR_I = new int[]
						{
						};
	
	/**
	 * Six ascending values. Five of them, all except 2130968816, also appear in RES_ARR_a.
	 */
	public static final int[] RES_ARR_J = new int[]
						{
					        2130968652, 2130968659, 2130968816, 2130969134, 2130969681,
					        2130969832
						};
	
	/**
	 * Two values in ascending order.
	 */
	public static final int[] RES_ARR_Q = new int[]
						{
					        2130969036, 2130969182
						};
	
	/**
	 * Eight ascending values: one eight-digit value, 16842994, then seven ten-digit ones. 16842994
	 * is also the middle value of RES_ARR_wo.
	 */
	public static final int[] RES_ARR_T = new int[]
						{
					         16842994,   2130968729,   2130968732,   2130969316,
					        2130969317,   2130969477,   2130969616,   2130969624
						};
	
	/**
	 * Holds the same six values in the same order as RES_ARR_Wl, yet they are two distinct
	 * objects. RES_ARR_c0 == RES_ARR_Wl is false, Arrays.equals on them is true, and writing into
	 * one leaves the other unchanged.
	 */
	public static final int[] RES_ARR_c0 = new int[]
						{
					         16843036,   16843156,   16843157,   16843158,
					         16843532,   16843533
						};
	
	/**
	 * Two values. 16843161 also opens RES_ARR_m0 and is the only element of RES_ARR_dm.
	 */
	public static final int[] RES_ARR_j0 = new int[]
						{
					         16842960,   16843161
						};
	
	/**
	 * Four ascending values; the last three, 16843849 to 16843851, are consecutive.
	 */
	public static final int[] RES_ARR_m0 = new int[]
						{
					         16843161,   16843849,   16843850,   16843851
						};
	
	/**
	 * One eight-digit value, then 2130969646, 2130969815 and 2130969816, the last two consecutive.
	 */
	public static final int[] RES_ARR_r0 = new int[]
						{
					         16843033,   2130969646,   2130969815,   2130969816
						};
	
	/**
	 * 16843074, which also appears in RES_ARR_hm, is followed by the consecutive values 2130969809
	 * to 2130969811.
	 */
	public static final int[] RES_ARR_w0 = new int[]
						{
					         16843074,   2130969809,   2130969810,   2130969811
						};
	
	/**
	 * Seven ascending values, including the consecutive run 16843117 to 16843120. Its first value,
	 * 16842804, also opens RES_ARR_J0 and RES_ARR_jl.
	 */
	public static final int[] RES_ARR_B0 = new int[]
						{
					         16842804,   16843117,   16843118,   16843119,
					         16843120,   16843666,   16843667
						};
	
	/**
	 * 22 values: 16842804 first, then 21 ten-digit ones. They include the run 2130968645 to
	 * 2130968649 and the two runs 2130968987 to 2130968990 and 2130968992 to 2130968995. The
	 * skipped 2130968991 appears in RES_ARR_Cd.
	 */
	public static final int[] RES_ARR_J0 = new int[]
						{
					         16842804,   2130968645,   2130968646,   2130968647,
					        2130968648,   2130968649,   2130968987,   2130968988,
					        2130968989,   2130968990,   2130968992,   2130968993,
					        2130968994,   2130968995,   2130969011,   2130969074,
					        2130969110,   2130969119,   2130969229,   2130969309,
					        2130969724,   2130969779
						};
	
	/**
	 * 127 values: two eight-digit values, then 125 ten-digit values in ascending order, from
	 * 2130968579 up to 2130969907. Its largest value is 16513740 below Integer.MAX_VALUE
	 * (2147483647 − 2130969907). Adding that much or more to it in int arithmetic wraps to a
	 * negative number.
	 */
	public static final int[] RES_ARR_g1 = new int[]
						{
					         16842839,   16842926,   2130968579,   2130968580,
					        2130968581,   2130968582,   2130968583,   2130968584,
					        2130968585,   2130968586,   2130968587,   2130968588,
					        2130968589,   2130968590,   2130968591,   2130968593,
					        2130968594,   2130968595,   2130968596,   2130968597,
					        2130968598,   2130968599,   2130968600,   2130968601,
					        2130968602,   2130968603,   2130968604,   2130968605,
					        2130968606,   2130968607,   2130968608,   2130968609,
					        2130968610,   2130968611,   2130968617,   2130968620,
					        2130968621,   2130968622,   2130968623,   2130968643,
					        2130968702,   2130968721,   2130968722,   2130968723,
					        2130968724,   2130968725,   2130968734,   2130968735,
					        2130968762,   2130968773,   2130968829,   2130968830,
					        2130968831,   2130968835,   2130968836,   2130968837,
					        2130968838,   2130968864,   2130968866,   2130968888,
					        2130968920,   2130968971,   2130968972,   2130968973,
					        2130968977,   2130968982,   2130969000,   2130969001,
					        2130969004,   2130969005,   2130969006,   2130969148,
					        2130969167,   2130969312,   2130969313,   2130969314,
					        2130969315,   2130969318,   2130969319,   2130969320,
					        2130969321,   2130969322,   2130969323,   2130969324,
					        2130969325,   2130969326,   2130969510,   2130969511,
					        2130969512,   2130969538,   2130969540,   2130969555,
					        2130969557,   2130969558,   2130969559,   2130969586,
					        2130969589,   2130969590,   2130969591,   2130969634,
					        2130969635,   2130969688,   2130969747,   2130969749,
					        2130969750,   2130969751,   2130969753,   2130969754,
					        2130969755,   2130969756,   2130969767,   2130969768,
					        2130969835,   2130969836,   2130969838,   2130969839,
					        2130969878,   2130969898,   2130969899,   2130969900,
					        2130969901,   2130969902,   2130969903,   2130969904,
					        2130969905,   2130969906,   2130969907
						};
	
	/**
	 * One element, 2130968624.
	 */
	public static final int[] RES_ARR_E3 = new int[]
						{
					        2130968624
						};
	
	/**
	 * Eleven consecutive values: 2130968756 − 2130968746 = 10, so the run from 2130968746 to
	 * 2130968756 has no gap.
	 */
	public static final int[] RES_ARR_G3 = new int[]
						{
					        2130968746, 2130968747, 2130968748, 2130968749, 2130968750,
					        2130968751, 2130968752, 2130968753, 2130968754, 2130968755,
					        2130968756
						};
	
	/**
	 * Five ascending values. 16843173 also opens RES_ARR_re, and 16843551 recurs in RES_ARR_d4,
	 * RES_ARR_Je and several other arrays.
	 */
	public static final int[] RES_ARR_S3 = new int[]
						{
					         16843173,   16843551,   16844359,   2130968625,
					        2130969224
						};
	
	/**
	 * Four ascending values: one eight-digit value, then 2130968726, 2130968736 and 2130968737.
	 */
	public static final int[] RES_ARR_Y3 = new int[]
						{
					         16843015,   2130968726,   2130968736,   2130968737
						};
	
	/**
	 * 124 ascending values, the first 27 of them eight-digit and including the ten-value run
	 * 16843551 to 16843560. The values from 2130969241 to 2130969286 are consecutive: 2130969286 −
	 * 2130969241 + 1 = 46 values. Its first 34 entries match RES_ARR_S8 exactly.
	 */
	public static final int[] RES_ARR_d4 = new int[]
						{
					         16842948,   16842960,   16842972,   16842996,
					         16842997,   16842999,   16843000,   16843001,
					         16843002,   16843039,   16843040,   16843071,
					         16843072,   16843551,   16843552,   16843553,
					         16843554,   16843555,   16843556,   16843557,
					         16843558,   16843559,   16843560,   16843701,
					         16843702,   16843770,   16843840,   2130968629,
					        2130968632,   2130968682,   2130968683,   2130968684,
					        2130968758,   2130968899,   2130968900,   2130968986,
					        2130969090,   2130969091,   2130969092,   2130969093,
					        2130969094,   2130969095,   2130969096,   2130969097,
					        2130969098,   2130969099,   2130969100,   2130969101,
					        2130969102,   2130969104,   2130969105,   2130969106,
					        2130969107,   2130969108,   2130969129,   2130969241,
					        2130969242,   2130969243,   2130969244,   2130969245,
					        2130969246,   2130969247,   2130969248,   2130969249,
					        2130969250,   2130969251,   2130969252,   2130969253,
					        2130969254,   2130969255,   2130969256,   2130969257,
					        2130969258,   2130969259,   2130969260,   2130969261,
					        2130969262,   2130969263,   2130969264,   2130969265,
					        2130969266,   2130969267,   2130969268,   2130969269,
					        2130969270,   2130969271,   2130969272,   2130969273,
					        2130969274,   2130969275,   2130969276,   2130969277,
					        2130969278,   2130969279,   2130969280,   2130969281,
					        2130969282,   2130969283,   2130969284,   2130969285,
					        2130969286,   2130969288,   2130969289,   2130969290,
					        2130969291,   2130969292,   2130969293,   2130969294,
					        2130969295,   2130969296,   2130969299,   2130969304,
					        2130969471,   2130969472,   2130969518,   2130969525,
					        2130969531,   2130969549,   2130969550,   2130969551,
					        2130969860,   2130969862,   2130969864,   2130969883
						};
	
	/**
	 * 115 ascending values that overlap heavily with RES_ARR_d4. They also include the run
	 * 16842965 to 16842969 and the run 2130968797 to 2130968801, and neither run appears in
	 * RES_ARR_d4.
	 */
	public static final int[] RES_ARR_y6 = new int[]
						{
					         16842948,   16842965,   16842966,   16842967,
					         16842968,   16842969,   16842972,   16842996,
					         16842997,   16842998,   16842999,   16843000,
					         16843001,   16843002,   16843039,   16843040,
					         16843071,   16843072,   16843699,   16843700,
					         16843701,   16843702,   16843840,   16844091,
					         16844092,   2130968682,   2130968683,   2130968684,
					        2130968758,   2130968797,   2130968798,   2130968799,
					        2130968800,   2130968801,   2130968896,   2130968899,
					        2130968900,   2130969090,   2130969091,   2130969092,
					        2130969093,   2130969094,   2130969095,   2130969096,
					        2130969097,   2130969098,   2130969099,   2130969100,
					        2130969101,   2130969102,   2130969104,   2130969105,
					        2130969106,   2130969107,   2130969108,   2130969129,
					        2130969233,   2130969241,   2130969242,   2130969243,
					        2130969244,   2130969245,   2130969246,   2130969247,
					        2130969248,   2130969249,   2130969250,   2130969251,
					        2130969252,   2130969253,   2130969254,   2130969255,
					        2130969256,   2130969257,   2130969258,   2130969259,
					        2130969260,   2130969261,   2130969262,   2130969263,
					        2130969264,   2130969265,   2130969266,   2130969267,
					        2130969268,   2130969269,   2130969270,   2130969271,
					        2130969272,   2130969273,   2130969274,   2130969275,
					        2130969276,   2130969277,   2130969278,   2130969279,
					        2130969280,   2130969281,   2130969282,   2130969283,
					        2130969284,   2130969285,   2130969286,   2130969288,
					        2130969289,   2130969290,   2130969291,   2130969292,
					        2130969293,   2130969294,   2130969295,   2130969296,
					        2130969299,   2130969300,   2130969304
						};
	
	/**
	 * Four consecutive values, 2130969560 to 2130969563.
	 */
	public static final int[] RES_ARR_K8 = new int[]
						{
					        2130969560, 2130969561, 2130969562, 2130969563
						};
	
	/**
	 * Two values in ascending order.
	 */
	public static final int[] RES_ARR_P8 = new int[]
						{
					        2130968902, 2130969530
						};
	
	/**
	 * 108 ascending values. The first 34 equal those of RES_ARR_d4. At index 34 the two split,
	 * with RES_ARR_d4 holding 2130968900 and this array 2130968986. It also holds 2130969473,
	 * which RES_ARR_d4 does not.
	 */
	public static final int[] RES_ARR_S8 = new int[]
						{
					         16842948,   16842960,   16842972,   16842996,
					         16842997,   16842999,   16843000,   16843001,
					         16843002,   16843039,   16843040,   16843071,
					         16843072,   16843551,   16843552,   16843553,
					         16843554,   16843555,   16843556,   16843557,
					         16843558,   16843559,   16843560,   16843701,
					         16843702,   16843770,   16843840,   2130968629,
					        2130968632,   2130968682,   2130968683,   2130968684,
					        2130968758,   2130968899,   2130968986,   2130969090,
					        2130969091,   2130969092,   2130969093,   2130969094,
					        2130969095,   2130969096,   2130969097,   2130969098,
					        2130969099,   2130969100,   2130969101,   2130969102,
					        2130969104,   2130969105,   2130969106,   2130969107,
					        2130969108,   2130969129,   2130969241,   2130969242,
					        2130969243,   2130969247,   2130969251,   2130969252,
					        2130969253,   2130969256,   2130969257,   2130969258,
					        2130969259,   2130969260,   2130969261,   2130969262,
					        2130969263,   2130969264,   2130969265,   2130969266,
					        2130969267,   2130969270,   2130969275,   2130969276,
					        2130969279,   2130969280,   2130969281,   2130969282,
					        2130969283,   2130969284,   2130969285,   2130969286,
					        2130969288,   2130969289,   2130969290,   2130969291,
					        2130969292,   2130969293,   2130969294,   2130969295,
					        2130969296,   2130969299,   2130969304,   2130969471,
					        2130969472,   2130969473,   2130969518,   2130969525,
					        2130969531,   2130969549,   2130969550,   2130969551,
					        2130969860,   2130969862,   2130969864,   2130969883
						};
	
	/**
	 * 122 ascending values. Its first 13 match RES_ARR_d4, and then it adds 16843189 and 16843190,
	 * which RES_ARR_d4 does not hold.
	 */
	public static final int[] RES_ARR_Xa = new int[]
						{
					         16842948,   16842960,   16842972,   16842996,
					         16842997,   16842999,   16843000,   16843001,
					         16843002,   16843039,   16843040,   16843071,
					         16843072,   16843189,   16843190,   16843551,
					         16843552,   16843553,   16843554,   16843555,
					         16843556,   16843557,   16843558,   16843559,
					         16843560,   16843701,   16843702,   16843770,
					         16843840,   2130968629,   2130968632,   2130968682,
					        2130968683,   2130968684,   2130968758,   2130968895,
					        2130968899,   2130968900,   2130968969,   2130968986,
					        2130969090,   2130969091,   2130969092,   2130969093,
					        2130969094,   2130969095,   2130969096,   2130969097,
					        2130969098,   2130969099,   2130969100,   2130969101,
					        2130969102,   2130969104,   2130969105,   2130969106,
					        2130969107,   2130969108,   2130969129,   2130969241,
					        2130969242,   2130969243,   2130969244,   2130969245,
					        2130969246,   2130969247,   2130969248,   2130969249,
					        2130969250,   2130969251,   2130969252,   2130969253,
					        2130969254,   2130969255,   2130969256,   2130969257,
					        2130969258,   2130969260,   2130969261,   2130969262,
					        2130969263,   2130969264,   2130969265,   2130969266,
					        2130969267,   2130969268,   2130969269,   2130969270,
					        2130969271,   2130969272,   2130969273,   2130969274,
					        2130969275,   2130969276,   2130969277,   2130969278,
					        2130969279,   2130969280,   2130969281,   2130969283,
					        2130969284,   2130969285,   2130969286,   2130969288,
					        2130969289,   2130969290,   2130969291,   2130969292,
					        2130969293,   2130969294,   2130969295,   2130969296,
					        2130969299,   2130969304,   2130969471,   2130969472,
					        2130969518,   2130969525,   2130969531,   2130969551,
					        2130969862,   2130969864
						};
	
	/**
	 * Eleven ascending values. It holds 2130968945 to 2130968950 and 2130968952 to 2130968954, and
	 * the skipped 2130968951 appears in RES_ARR_a.
	 */
	public static final int[] RES_ARR_qd = new int[]
						{
					        2130968640, 2130968945, 2130968946, 2130968947, 2130968948,
					        2130968949, 2130968950, 2130968952, 2130968953, 2130968954,
					        2130969418
						};
	
	/**
	 * Eight ascending ten-digit values.
	 */
	public static final int[] RES_ARR_Cd = new int[]
						{
					        2130968638, 2130968639, 2130968681, 2130968828, 2130968991,
					        2130969125, 2130969633, 2130969790
						};
	
	/**
	 * Seven consecutive values, 2130969111 to 2130969117.
	 */
	public static final int[] RES_ARR_Ld = new int[]
						{
					        2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
					        2130969116, 2130969117
						};
	
	/**
	 * Ten ascending values: five eight-digit values, then five ten-digit ones. 2130969119 also
	 * appears in RES_ARR_J0 and RES_ARR_wm.
	 */
	public static final int[] RES_ARR_Td = new int[]
						{
					         16844082,   16844083,   16844095,   16844143,
					         16844144,   2130969109,   2130969118,   2130969119,
					        2130969120,   2130969869
						};
	
	/**
	 * Twelve ascending eight-digit values, ending with the run 16844048 to 16844051. RES_ARR_re's
	 * second value, 16844052, is the next number after that run.
	 */
	public static final int[] RES_ARR_ee = new int[]
						{
					         16843165,   16843166,   16843169,   16843170,
					         16843171,   16843172,   16843265,   16843275,
					         16844048,   16844049,   16844050,   16844051
						};
	
	/**
	 * Two values, 16843173 and 16844052.
	 */
	public static final int[] RES_ARR_re = new int[]
						{
					         16843173,   16844052
						};
	
	/**
	 * Fourteen ascending ten-digit values, including the run 2130969168 to 2130969171.
	 */
	public static final int[] RES_ARR_ue = new int[]
						{
					        2130968627, 2130968698, 2130968720, 2130968919, 2130968940,
					        2130969168, 2130969169, 2130969170, 2130969171, 2130969500,
					        2130969574, 2130969575, 2130969577, 2130969885
						};
	
	/**
	 * 19 ascending values: the ten consecutive values 16843551 to 16843560, then 16843770,
	 * 16843840 and seven ten-digit ones.
	 */
	public static final int[] RES_ARR_Je = new int[]
						{
					         16843551,   16843552,   16843553,   16843554,
					         16843555,   16843556,   16843557,   16843558,
					         16843559,   16843560,   16843770,   16843840,
					        2130968944, 2130969124, 2130969471, 2130969473,
					        2130969860, 2130969862, 2130969864
						};
	
	/**
	 * 21 values. The first 16 match RES_ARR_Pf exactly. After that this array holds 2130969888 to
	 * 2130969891 and 2130969893, while RES_ARR_Pf holds 2130969887 to 2130969891.
	 */
	public static final int[] RES_ARR_df = new int[]
						{
					         16843551,   16843554,   16843555,   16843556,
					         16843557,   16843558,   16843559,   16843560,
					         16843770,   16843840,   2130968944,   2130969124,
					        2130969471,   2130969473,   2130969862,   2130969864,
					        2130969888,   2130969889,   2130969890,   2130969891,
					        2130969893
						};
	
	/**
	 * Empty, like RES_ARR_Af and RES_ARR_Bf after it; each is its own zero-length object.
	 */
	public static final int[] RES_ARR_zf = new int[]
						{
						};
	
	/**
	 * Empty; reading any index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] RES_ARR_Af = new int[]
						{
						};
	
	/**
	 * Empty; its length is 0.
	 */
	public static final int[] RES_ARR_Bf = new int[]
						{
						};
	
	/**
	 * Twelve ascending values, with the run 2130969520 to 2130969523.
	 */
	public static final int[] RES_ARR_Cf = new int[]
						{
					        2130968944, 2130968986, 2130969124, 2130969221, 2130969473,
					        2130969518, 2130969520, 2130969521, 2130969522, 2130969523,
					        2130969627, 2130969862
						};
	
	/**
	 * 21 values. Its first 16 match RES_ARR_df, and it ends with the run 2130969887 to 2130969891.
	 */
	public static final int[] RES_ARR_Pf = new int[]
						{
					         16843551,   16843554,   16843555,   16843556,
					         16843557,   16843558,   16843559,   16843560,
					         16843770,   16843840,   2130968944,   2130969124,
					        2130969471,   2130969473,   2130969862,   2130969864,
					        2130969887,   2130969888,   2130969889,   2130969890,
					        2130969891
						};
	
	/**
	 * Thirteen ascending values, including 2130969473 to 2130969475 and 2130969866 to 2130969868.
	 */
	public static final int[] RES_ARR_lg = new int[]
						{
					        2130969124, 2130969473, 2130969474, 2130969475, 2130969492,
					        2130969494, 2130969495, 2130969866, 2130969867, 2130969868,
					        2130969880, 2130969881, 2130969882
						};
	
	/**
	 * 76 ascending values: nine eight-digit ones, then ten-digit ones. The run from 2130969241 to
	 * 2130969274 skips 2130969275 before going on, and that skipped value appears in RES_ARR_al
	 * and RES_ARR_d4.
	 */
	public static final int[] RES_ARR_zg = new int[]
						{
					         16842948,   16842996,   16842997,   16842999,
					         16843000,   16843001,   16843002,   16843701,
					         16843702,   2130968682,   2130968683,   2130968684,
					        2130968758,   2130968899,   2130968900,   2130969129,
					        2130969241,   2130969242,   2130969243,   2130969244,
					        2130969245,   2130969246,   2130969247,   2130969248,
					        2130969249,   2130969250,   2130969251,   2130969252,
					        2130969253,   2130969254,   2130969255,   2130969256,
					        2130969257,   2130969258,   2130969259,   2130969260,
					        2130969261,   2130969262,   2130969263,   2130969264,
					        2130969265,   2130969266,   2130969267,   2130969268,
					        2130969269,   2130969270,   2130969271,   2130969272,
					        2130969273,   2130969274,   2130969276,   2130969277,
					        2130969278,   2130969279,   2130969280,   2130969281,
					        2130969282,   2130969283,   2130969284,   2130969285,
					        2130969286,   2130969288,   2130969289,   2130969290,
					        2130969291,   2130969292,   2130969293,   2130969294,
					        2130969295,   2130969296,   2130969299,   2130969304,
					        2130969407,   2130969412,   2130969420,   2130969424
						};
	
	/**
	 * Nine ascending values, including the run 16843046 to 16843048.
	 */
	public static final int[] RES_ARR_Yh = new int[]
						{
					         16842927,   16842948,   16843046,   16843047,
					         16843048,   2130968975,   2130968980,   2130969414,
					        2130969611
						};
	
	/**
	 * Four ascending values; 16842931 is also the only element of RES_ARR_E.
	 */
	public static final int[] RES_ARR_ii = new int[]
						{
					         16842931,   16842996,   16842997,   16843137
						};
	
	/**
	 * Two consecutive values.
	 */
	public static final int[] RES_ARR_ni = new int[]
						{
					         16843436,   16843437
						};
	
	/**
	 * Six ascending values. The first five also appear in RES_ARR_xi, but the last, 16843232, does
	 * not.
	 */
	public static final int[] RES_ARR_qi = new int[]
						{
					         16842766,   16842960,   16843156,   16843230,
					         16843231,   16843232
						};
	
	/**
	 * 23 ascending values: thirteen eight-digit ones, including the run 16843233 to 16843237, then
	 * ten ten-digit ones.
	 */
	public static final int[] RES_ARR_xi = new int[]
						{
					         16842754,   16842766,   16842960,   16843014,
					         16843156,   16843230,   16843231,   16843233,
					         16843234,   16843235,   16843236,   16843237,
					         16843375,   2130968592,   2130968612,   2130968614,
					        2130968626,   2130968903,   2130969160,   2130969161,
					        2130969490,   2130969609,   2130969841
						};
	
	/**
	 * Nine values: 16842926 (also in RES_ARR_g1), the consecutive 16843052 to 16843057, and two
	 * ten-digit values.
	 */
	public static final int[] RES_ARR_Vi = new int[]
						{
					         16842926,   16843052,   16843053,   16843054,
					         16843055,   16843056,   16843057,   2130969544,
					        2130969671
						};
	
	/**
	 * Six consecutive values, 2130969425 to 2130969430.
	 */
	public static final int[] RES_ARR_fj = new int[]
						{
					        2130969425, 2130969426, 2130969427, 2130969428, 2130969429,
					        2130969430
						};
	
	/**
	 * Ten ascending ten-digit values, including the run 2130969549 to 2130969551.
	 */
	public static final int[] RES_ARR_mj = new int[]
						{
					        2130968629, 2130968632, 2130968986, 2130969470, 2130969472,
					        2130969518, 2130969549, 2130969550, 2130969551, 2130969862
						};
	
	/**
	 * Eight consecutive values, 2130969460 to 2130969467.
	 */
	public static final int[] RES_ARR_xj = new int[]
						{
					        2130969460, 2130969461, 2130969462, 2130969463, 2130969464,
					        2130969465, 2130969466, 2130969467
						};
	
	/**
	 * Two values, 2130969493 and 2130969496.
	 */
	public static final int[] RES_ARR_Gj = new int[]
						{
					        2130969493, 2130969496
						};
	
	/**
	 * 25 ascending values. It opens with the run 16842901 to 16842904, which partly recurs in
	 * RES_ARR_wm and RES_ARR_Nm, and it holds the run 2130969762 to 2130969766.
	 */
	public static final int[] RES_ARR_Jj = new int[]
						{
					         16842901,   16842902,   16842903,   16842904,
					         16842927,   16843087,   16843108,   16843692,
					         16844085,   2130968699,   2130968700,   2130969578,
					        2130969762,   2130969763,   2130969764,   2130969765,
					        2130969766,   2130969780,   2130969781,   2130969782,
					        2130969783,   2130969785,   2130969786,   2130969787,
					        2130969788
						};
	
	/**
	 * Six ascending ten-digit values.
	 */
	public static final int[] RES_ARR_jk = new int[]
						{
					        2130968635, 2130968941, 2130969233, 2130969431, 2130969471,
					        2130969614
						};
	
	/**
	 * Two values; 2130969234 also appears in RES_ARR_Un.
	 */
	public static final int[] RES_ARR_qk = new int[]
						{
					        2130968961, 2130969234
						};
	
	/**
	 * Three consecutive values, 2130969721 to 2130969723.
	 */
	public static final int[] RES_ARR_tk = new int[]
						{
					        2130969721, 2130969722, 2130969723
						};
	
	/**
	 * Two ascending values.
	 */
	public static final int[] RES_ARR_xk = new int[]
						{
					        2130968804, 2130969719
						};
	
	/**
	 * 19 ascending values, including the runs 2130968983 to 2130968985 and 2130969641 to
	 * 2130969645.
	 */
	public static final int[] RES_ARR_Ak = new int[]
						{
					        2130968642, 2130968983, 2130968984, 2130968985, 2130969308,
					        2130969403, 2130969411, 2130969476, 2130969485, 2130969498,
					        2130969573, 2130969641, 2130969642, 2130969643, 2130969644,
					        2130969645, 2130969843, 2130969844, 2130969845
						};
	
	/**
	 * Three values; 16843126 also appears in RES_ARR_Nl.
	 */
	public static final int[] RES_ARR_Uk = new int[]
						{
					         16843126,   16843465,   2130969499
						};
	
	/**
	 * One element, 2130969657.
	 */
	public static final int[] RES_ARR_Yk = new int[]
						{
					        2130969657
						};
	
	/**
	 * Five ascending values, and each of the five also appears in RES_ARR_d4.
	 */
	public static final int[] RES_ARR_al = new int[]
						{
					         16842972,   16843551,   2130969275,   2130969471,
					        2130969883
						};
	
	/**
	 * Two ascending values.
	 */
	public static final int[] RES_ARR_gl = new int[]
						{
					        2130969501, 2130969508
						};
	
	/**
	 * 29 ascending values: seven eight-digit ones, then 22 ten-digit ones.
	 */
	public static final int[] RES_ARR_jl = new int[]
						{
					         16842804,   16842970,   16843039,   16843087,
					         16843088,   16843296,   16843364,   2130968630,
					        2130968631,   2130968644,   2130968651,   2130968661,
					        2130968809,   2130968893,   2130968964,   2130969127,
					        2130969132,   2130969141,   2130969162,   2130969232,
					        2130969552,   2130969553,   2130969583,   2130969584,
					        2130969585,   2130969676,   2130969685,   2130969873,
					        2130969884
						};
	
	/**
	 * Five values. 2130969539 also appears in RES_ARR_a and RES_ARR_cn.
	 */
	public static final int[] RES_ARR_Nl = new int[]
						{
					         16842930,   16843126,   16843131,   16843362,
					        2130969539
						};
	
	/**
	 * Two values; 2130968901 also opens RES_ARR_go.
	 */
	public static final int[] RES_ARR_Tl = new int[]
						{
					         16842960,   2130968901
						};
	
	/**
	 * Equal element by element to RES_ARR_c0, but a separate object, so changes to one do not
	 * reach the other.
	 */
	public static final int[] RES_ARR_Wl = new int[]
						{
					         16843036,   16843156,   16843157,   16843158,
					         16843532,   16843533
						};
	
	/**
	 * One element, 16843161, the same value that opens RES_ARR_m0.
	 */
	public static final int[] RES_ARR_dm = new int[]
						{
					         16843161
						};
	
	/**
	 * One element, 2130968966.
	 */
	public static final int[] RES_ARR_fm = new int[]
						{
					        2130968966
						};
	
	/**
	 * Fourteen ascending values: three eight-digit ones, then eleven ten-digit ones.
	 */
	public static final int[] RES_ARR_hm = new int[]
						{
					         16843044,   16843045,   16843074,   2130969615,
					        2130969640,   2130969686,   2130969687,   2130969689,
					        2130969801,   2130969802,   2130969803,   2130969846,
					        2130969858,   2130969859
						};
	
	/**
	 * Sixteen ascending values: twelve eight-digit ones, then four ten-digit ones.
	 */
	public static final int[] RES_ARR_wm = new int[]
						{
					         16842901,   16842902,   16842903,   16842904,
					         16842906,   16842907,   16843105,   16843106,
					         16843107,   16843108,   16843692,   16844165,
					        2130969110,   2130969119,   2130969724,   2130969779
						};
	
	/**
	 * Fourteen ascending values. Several of them, 16842901 to 16842903 and 2130969780 to
	 * 2130969781, also appear in RES_ARR_Jj.
	 */
	public static final int[] RES_ARR_Nm = new int[]
						{
					         16842901,   16842902,   16842903,   16843087,
					         16843105,   16843106,   16843107,   16843108,
					         16843692,   2130968699,   2130968700,   2130969770,
					        2130969780,   2130969781
						};
	
	/**
	 * 30 ascending values. It shares 2130968904 to 2130968909, 2130969327, 2130969539, 2130969677
	 * and 2130969818 with RES_ARR_a.
	 */
	public static final int[] RES_ARR_cn = new int[]
						{
					         16842927,   16843072,   2130968727,   2130968817,
					        2130968818,   2130968904,   2130968905,   2130968906,
					        2130968907,   2130968908,   2130968909,   2130969327,
					        2130969329,   2130969405,   2130969415,   2130969479,
					        2130969480,   2130969539,   2130969677,   2130969679,
					        2130969680,   2130969818,   2130969822,   2130969823,
					        2130969824,   2130969825,   2130969826,   2130969827,
					        2130969829,   2130969830
						};
	
	/**
	 * Twelve values: 16843552 to 16843560 in a row, then 16843770, 16843840 and 2130969860.
	 */
	public static final int[] RES_ARR_Hn = new int[]
						{
					         16843552,   16843553,   16843554,   16843555,
					         16843556,   16843557,   16843558,   16843559,
					         16843560,   16843770,   16843840,   2130969860
						};
	
	/**
	 * Eleven ascending values; 16842960 is the only eight-digit one.
	 */
	public static final int[] RES_ARR_Un = new int[]
						{
					         16842960,   2130968650,   2130968897,   2130968898,
					        2130969002,   2130969234,   2130969468,   2130969518,
					        2130969648,   2130969861,   2130969863
						};
	
	/**
	 * Five values: 2130968901, then the run 2130969565 to 2130969568.
	 */
	public static final int[] RES_ARR_go = new int[]
						{
					        2130968901, 2130969565, 2130969566, 2130969567, 2130969568
						};
	
	/**
	 * Five ascending values, with 16842752 the lowest.
	 */
	public static final int[] RES_ARR_mo = new int[]
						{
					         16842752,   16842970,   2130969503,   2130969506,
					        2130969789
						};
	
	/**
	 * Three values; 2130968661 and 2130968662 are consecutive.
	 */
	public static final int[] RES_ARR_so = new int[]
						{
					         16842964,   2130968661,   2130968662
						};
	
	/**
	 * Three values; 16842994 and 16842995 are consecutive.
	 */
	public static final int[] RES_ARR_wo = new int[]
						{
					         16842960,   16842994,   16842995
						};
	
	/**
	 * Fifteen ascending values, starting with 16842960 and then the consecutive pair 2130968576,
	 * 2130968577.
	 */
	public static final int[] RES_ARR_Ao = new int[]
						{
					         16842960,   2130968576,   2130968577,   2130968803,
					        2130969002,   2130969163,   2130969164,   2130969468,
					        2130969473,   2130969497,   2130969518,   2130969594,
					        2130969861,   2130969870,   2130969879
						};
	
	/**
	 * One element, 2130968896. It also appears in RES_ARR_y6, while RES_ARR_Xa holds 2130968895
	 * instead.
	 */
	public static final int[] RES_ARR_Qo = new int[]
						{
					        2130968896
						};
	
}
