/*
 * Holds a fixed table of int values under one- and two-character names, and does nothing beyond
 * supplying them. Most fields have constant initializers, so javac copies their values into any
 * class that reads them. N3 and V1 are instead assigned in the static block, so reading them goes
 * through this class and runs its initialization. Ordered by name as a to z, A to Z, then a0 to
 * z0, A0 to Z0 and so on through U3, the values rise strictly, so no two fields share a value.
 */
package unnamed;

/**
 * The class is final and its only constructor is private, so callers read its static fields
 * directly, as in ResourceIds4.a. The initialized fields are inlined at compile time, so a changed
 * value here reaches other classes only when they are recompiled, while N3 and V1 are always read
 * from this class.
 */
public final class ResourceIds4
{
	/**
	 * This is the lowest value in the table, 2131361799; the lowercase single letters run from
	 * here to z at 2131361828, and b skips one value to 2131361801.
	 */
	public static final int a = 2131361799;
	/**
	 * The uppercase single letters continue directly after z: A is 2131361829, one more than z,
	 * and each letter up to Z at 2131361854 adds exactly one.
	 */
	public static final int A = 2131361829;
	/**
	 * A0 through Z0 start at 2131361909, two above z0 at 2131361907, and end at Z0 with
	 * 2131362028, still below a1 at 2131362044.
	 */
	public static final int A0 = 2131361909;
	/**
	 * A1 through Z1 span 2131362136 to 2131362290; Z1 is one below a2 at 2131362291, which keeps
	 * the order strict across the group boundary.
	 */
	public static final int A1 = 2131362136;
	/**
	 * A2 through Z2 span 2131362400 to 2131362448, and a3 follows Z2 with 2131362449.
	 */
	public static final int A2 = 2131362400;
	/**
	 * The last uppercase group runs from A3 at 2131362490 up to U3 at 2131362592, the highest
	 * value here, and it is the only group that ends before Z.
	 */
	public static final int A3 = 2131362490;
	public static final int B = 2131361830;
	public static final int B0 = 2131361926;
	public static final int B1 = 2131362137;
	public static final int B2 = 2131362403;
	public static final int B3 = 2131362491;
	public static final int b = 2131361801;
	public static final int C = 2131361831;
	public static final int C0 = 2131361930;
	public static final int C1 = 2131362138;
	public static final int C2 = 2131362405;
	public static final int C3 = 2131362511;
	public static final int c = 2131361802;
	public static final int d = 2131361803;
	public static final int D = 2131361832;
	public static final int D0 = 2131361963;
	public static final int D1 = 2131362148;
	public static final int D2 = 2131362406;
	public static final int D3 = 2131362515;
	public static final int e = 2131361807;
	public static final int E = 2131361833;
	public static final int E0 = 2131361964;
	public static final int E1 = 2131362149;
	public static final int E2 = 2131362407;
	public static final int E3 = 2131362516;
	public static final int f = 2131361808;
	public static final int g = 2131361809;
	public static final int F = 2131361834;
	public static final int F0 = 2131361969;
	public static final int F1 = 2131362151;
	public static final int F2 = 2131362409;
	public static final int F3 = 2131362518;
	public static final int G = 2131361835;
	public static final int G0 = 2131361970;
	public static final int G1 = 2131362154;
	public static final int G2 = 2131362410;
	public static final int G3 = 2131362522;
	public static final int H = 2131361836;
	public static final int H0 = 2131361973;
	public static final int H1 = 2131362157;
	public static final int H2 = 2131362411;
	public static final int H3 = 2131362523;
	public static final int I = 2131361837;
	public static final int h = 2131361810;
	public static final int i = 2131361811;
	public static final int I0 = 2131361979;
	public static final int I1 = 2131362160;
	public static final int I2 = 2131362412;
	public static final int I3 = 2131362536;
	public static final int j = 2131361812;
	public static final int J = 2131361838;
	public static final int J0 = 2131361980;
	public static final int J1 = 2131362161;
	public static final int J2 = 2131362413;
	public static final int J3 = 2131362540;
	public static final int k = 2131361813;
	public static final int K = 2131361839;
	public static final int K0 = 2131361990;
	public static final int K1 = 2131362164;
	public static final int K2 = 2131362414;
	public static final int K3 = 2131362541;
	public static final int l = 2131361814;
	public static final int L = 2131361840;
	public static final int L0 = 2131361991;
	public static final int L1 = 2131362180;
	public static final int L2 = 2131362415;
	public static final int L3 = 2131362549;
	public static final int m = 2131361815;
	public static final int M = 2131361841;
	public static final int M0 = 2131361995;
	public static final int M1 = 2131362185;
	public static final int M2 = 2131362416;
	public static final int M3 = 2131362556;
	public static final int n = 2131361816;
	public static final int N = 2131361842;
	public static final int N0 = 2131361998;
	public static final int N1 = 2131362186;
	public static final int N2 = 2131362417;
	/**
	 * N3 is declared without an initializer and set in the static block, so it is a blank final
	 * rather than a constant variable: it cannot serve as a switch case label, and every read is a
	 * field access that first triggers this class's initialization. Its value, 2131362572, still
	 * fits the name order between M3 at 2131362556 and O3 at 2131362579.
	 */
	public static final int N3;
	public static final int o = 2131361817;
	public static final int O = 2131361843;
	public static final int O0 = 2131361999;
	public static final int O1 = 2131362187;
	public static final int O2 = 2131362418;
	public static final int O3 = 2131362579;
	public static final int p = 2131361818;
	public static final int P = 2131361844;
	public static final int P0 = 2131362001;
	public static final int P1 = 2131362189;
	public static final int P2 = 2131362419;
	public static final int P3 = 2131362583;
	public static final int q = 2131361819;
	public static final int Q = 2131361845;
	public static final int Q0 = 2131362004;
	public static final int Q1 = 2131362191;
	public static final int Q2 = 2131362424;
	public static final int Q3 = 2131362588;
	public static final int r = 2131361820;
	public static final int R = 2131361846;
	public static final int R0 = 2131362008;
	public static final int R1 = 2131362205;
	public static final int R2 = 2131362425;
	public static final int R3 = 2131362589;
	public static final int s = 2131361821;
	public static final int S = 2131361847;
	public static final int S0 = 2131362009;
	public static final int S1 = 2131362206;
	public static final int S2 = 2131362426;
	public static final int S3 = 2131362590;
	public static final int t = 2131361822;
	public static final int T = 2131361848;
	public static final int T0 = 2131362010;
	public static final int T1 = 2131362228;
	public static final int T2 = 2131362431;
	public static final int T3 = 2131362591;
	public static final int u = 2131361823;
	public static final int U = 2131361849;
	public static final int U0 = 2131362015;
	public static final int U1 = 2131362231;
	public static final int U2 = 2131362434;
	public static final int U3 = 2131362592;
	public static final int v = 2131361824;
	public static final int V = 2131361850;
	public static final int V0 = 2131362016;
	/**
	 * Like N3, V1 is assigned only in the static block, so code that reads it gets 2131362240 at
	 * run time rather than an inlined copy; that value falls between U1 at 2131362231 and W1 at
	 * 2131362263.
	 */
	public static final int V1;
	public static final int V2 = 2131362443;
	public static final int w = 2131361825;
	public static final int W = 2131361851;
	public static final int W0 = 2131362017;
	public static final int W1 = 2131362263;
	public static final int W2 = 2131362444;
	public static final int x = 2131361826;
	public static final int X = 2131361852;
	public static final int X0 = 2131362018;
	public static final int X1 = 2131362285;
	public static final int X2 = 2131362446;
	public static final int y = 2131361827;
	public static final int Y = 2131361853;
	public static final int Y0 = 2131362020;
	public static final int Y1 = 2131362286;
	public static final int Y2 = 2131362447;
	public static final int z = 2131361828;
	public static final int Z = 2131361854;
	public static final int Z0 = 2131362028;
	public static final int Z1 = 2131362290;
	public static final int Z2 = 2131362448;
	/**
	 * The a0 to z0 run starts at 2131361855, one above Z, and its steps vary: f0 is 2131361860 but
	 * g0 jumps to 2131361862, so consecutive names need not hold consecutive values.
	 */
	public static final int a0 = 2131361855;
	/**
	 * a1 through z1 run from 2131362044 to 2131362132 with uneven steps, for example m1 at
	 * 2131362059 and n1 at 2131362065.
	 */
	public static final int a1 = 2131362044;
	/**
	 * a2 through z2 run from 2131362291 to 2131362378; the widest step inside the run is between
	 * h2 at 2131362301 and i2 at 2131362320.
	 */
	public static final int a2 = 2131362291;
	/**
	 * a3 through z3 run from 2131362449 to 2131362488, and A3 continues two above z3 at
	 * 2131362490.
	 */
	public static final int a3 = 2131362449;
	public static final int b0 = 2131361856;
	public static final int b1 = 2131362045;
	public static final int b2 = 2131362292;
	public static final int b3 = 2131362450;
	public static final int c0 = 2131361857;
	public static final int c1 = 2131362046;
	public static final int c2 = 2131362293;
	public static final int c3 = 2131362451;
	public static final int d0 = 2131361858;
	public static final int d1 = 2131362047;
	public static final int d2 = 2131362297;
	public static final int d3 = 2131362452;
	public static final int e0 = 2131361859;
	public static final int e1 = 2131362048;
	public static final int e2 = 2131362298;
	public static final int e3 = 2131362453;
	public static final int f0 = 2131361860;
	public static final int f1 = 2131362049;
	public static final int f2 = 2131362299;
	public static final int f3 = 2131362454;
	public static final int g0 = 2131361862;
	public static final int g1 = 2131362050;
	public static final int g2 = 2131362300;
	public static final int g3 = 2131362456;
	public static final int h0 = 2131361863;
	public static final int h1 = 2131362051;
	public static final int h2 = 2131362301;
	public static final int h3 = 2131362457;
	public static final int i0 = 2131361870;
	public static final int i1 = 2131362054;
	public static final int i2 = 2131362320;
	public static final int i3 = 2131362458;
	public static final int j0 = 2131361875;
	public static final int j1 = 2131362055;
	public static final int j2 = 2131362324;
	public static final int j3 = 2131362460;
	public static final int k0 = 2131361880;
	public static final int k1 = 2131362056;
	public static final int k2 = 2131362326;
	public static final int k3 = 2131362464;
	public static final int l0 = 2131361882;
	public static final int l1 = 2131362057;
	public static final int l2 = 2131362327;
	public static final int l3 = 2131362465;
	public static final int m0 = 2131361885;
	public static final int m1 = 2131362059;
	public static final int m2 = 2131362328;
	public static final int m3 = 2131362467;
	public static final int n0 = 2131361886;
	public static final int n1 = 2131362065;
	public static final int n2 = 2131362332;
	public static final int n3 = 2131362469;
	public static final int o0 = 2131361887;
	public static final int o1 = 2131362072;
	public static final int o2 = 2131362333;
	public static final int o3 = 2131362470;
	public static final int p0 = 2131361888;
	public static final int p1 = 2131362073;
	public static final int p2 = 2131362335;
	public static final int p3 = 2131362473;
	public static final int q0 = 2131361891;
	public static final int q1 = 2131362087;
	public static final int q2 = 2131362340;
	public static final int q3 = 2131362474;
	public static final int r0 = 2131361892;
	public static final int r1 = 2131362091;
	public static final int r2 = 2131362341;
	public static final int r3 = 2131362475;
	public static final int s0 = 2131361893;
	public static final int s1 = 2131362096;
	public static final int s2 = 2131362352;
	public static final int s3 = 2131362476;
	public static final int t0 = 2131361894;
	public static final int t1 = 2131362102;
	public static final int t2 = 2131362353;
	public static final int t3 = 2131362477;
	public static final int u0 = 2131361895;
	public static final int u1 = 2131362106;
	public static final int u2 = 2131362356;
	public static final int u3 = 2131362481;
	public static final int v0 = 2131361896;
	public static final int v1 = 2131362115;
	public static final int v2 = 2131362361;
	public static final int v3 = 2131362483;
	public static final int w0 = 2131361902;
	public static final int w1 = 2131362118;
	public static final int w2 = 2131362374;
	public static final int w3 = 2131362484;
	public static final int x0 = 2131361905;
	public static final int x1 = 2131362119;
	public static final int x2 = 2131362375;
	public static final int x3 = 2131362485;
	public static final int y0 = 2131361906;
	public static final int y1 = 2131362121;
	public static final int y2 = 2131362377;
	public static final int y3 = 2131362487;
	public static final int z0 = 2131361907;
	public static final int z1 = 2131362132;
	public static final int z2 = 2131362378;
	public static final int z3 = 2131362488;

	/**
	 * This block runs once when the class is first initialized, before any code can read N3 or V1;
	 * each of these blank finals must be assigned exactly once here, or the class does not
	 * compile.
	 */
	static
	{
		N3 = 2131362572;
		V1 = 2131362240;
	}

	/**
	 * The constructor is private and empty, so no instances exist apart from any created inside
	 * the class itself; every field is static.
	 */
	private ResourceIds4()
	{
	}
}
