/*
 * Supplies static lookup data and no behavior: int constants holding small positions, and int
 * arrays holding large id values, every field declared public static final. Each int constant has
 * a literal initializer, which makes it a compile-time constant that javac copies into every class
 * reading it; a changed value takes effect there only after those classes are recompiled. The
 * arrays are built during class initialization and read at run time through the shared field, so
 * every reader sees the same array object. A position only means something against one array, so
 * adding, removing or reordering an entry shifts every later position, and any constant naming one
 * of them must change in the same edit.
 */
package app.resources;

// Attribute id arrays and the indices into them.
public final class ResourceIds {
    /**
     * A0 through Z0 rise by one in declaration order from 2 to 27, so M0, for example, is 14. The
     * lowercase a0 through r0 form a separate run from 4 to 21, so an uppercase and a lowercase
     * name with the same letter do not hold equal values: A0 is 2 but a0 is 4.
     */
    public static final int A0 = 2;
    /**
     * A1, B1 and C1 hold 0, 1 and 2, and E1 starts over at 0, with D1 declared further down as an
     * array. Many constants here share one small value, so reading a value back never tells which
     * constant produced it.
     */
    public static final int A1 = 0;
    /**
     * A2, A3 and A5 all equal 5, and the B, C, D and E names repeat the pattern at 6, 7, 8 and 9.
     * They are separate declarations that hold the same number, so changing one leaves the others
     * as they were.
     */
    public static final int A2 = 5;
    public static final int A3 = 5;
    public static final int A5 = 5;
    /**
     * A6 through H6 run from 19 to 26. The next 6-suffixed int, J6, starts again at 0, and I6 is
     * declared below as an array. A suffix does not fix a field's type: t0, D1, c2, a3 and I6 are
     * arrays placed among ints with the same suffix.
     */
    public static final int A6 = 19;
    /**
     * A7 through Z7 take 27 to 52, a7 through z7 take 1 to 26, and a8 through p8 continue from 53.
     * After f8 = 58 the run jumps to g8 = 61, so none of these constants holds 59 or 60. The top
     * value is p8 = 70: an array read at that position needs at least 71 entries, or the read
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int A7 = 27;
    public static final int B0 = 3;
    public static final int B1 = 1;
    public static final int B2 = 6;
    public static final int B3 = 6;
    public static final int B5 = 6;
    public static final int B6 = 20;
    public static final int B7 = 28;
    public static final int C0 = 4;
    public static final int C1 = 2;
    public static final int C2 = 7;
    public static final int C3 = 7;
    public static final int C5 = 7;
    public static final int C6 = 21;
    public static final int C7 = 29;
    public static final int D0 = 5;
    public static final int D2 = 8;
    public static final int D3 = 8;
    /**
     * The 4-suffixed ints form several short runs: D4 and E4 are 0 and 1, G4 and H4 are 0 and 1
     * again, K4 to M4 and O4 to Q4 each count 0 to 2, and e4 through n4 count 0 to 9.
     */
    public static final int D4 = 0;
    public static final int D5 = 8;
    public static final int D6 = 22;
    public static final int D7 = 30;
    public static final int E0 = 6;
    public static final int E1 = 0;
    public static final int E2 = 9;
    public static final int E3 = 9;
    public static final int E4 = 1;
    public static final int E5 = 9;
    public static final int E6 = 23;
    public static final int E7 = 31;
    public static final int F0 = 7;
    public static final int F1 = 1;
    public static final int F2 = 10;
    public static final int F3 = 10;
    public static final int F6 = 24;
    public static final int F7 = 32;
    /**
     * The one-letter ints split into runs: G to R hold 0 to 11, W to Z hold 0 to 3, l to t hold 0
     * to 8, and w, x and y hold 0 to 2. Other one-letter names, such as a to k, u, v and z, are
     * arrays, so a single letter alone does not say whether a field is a position or a table.
     */
    public static final int G = 0;
    public static final int G0 = 8;
    public static final int G1 = 2;
    public static final int G2 = 11;
    public static final int G3 = 11;
    public static final int G4 = 0;
    public static final int G6 = 25;
    public static final int G7 = 33;
    public static final int H = 1;
    public static final int H0 = 9;
    public static final int H1 = 3;
    public static final int H2 = 12;
    public static final int H3 = 12;
    public static final int H4 = 1;
    /**
     * H5 is 2, well below A5 to E5 at 5 to 9, and I5, J5 and K5 continue from it as 3, 4 and 5. O5
     * through X5 then restart at 0 and count up to 9.
     */
    public static final int H5 = 2;
    public static final int H6 = 26;
    public static final int H7 = 34;
    public static final int I = 2;
    public static final int I0 = 10;
    public static final int I1 = 4;
    /**
     * The A2 to J2 run steps by one from 5 up to H2 = 12 and then jumps to I2 = 15, so no constant
     * in it holds 13 or 14. A value cannot be assumed to be one more than the value of the name
     * declared before it.
     */
    public static final int I2 = 15;
    public static final int I3 = 13;
    public static final int I5 = 3;
    public static final int I7 = 35;
    public static final int J = 3;
    public static final int J0 = 11;
    public static final int J1 = 5;
    public static final int J2 = 16;
    public static final int J3 = 14;
    public static final int J5 = 4;
    public static final int J6 = 0;
    public static final int J7 = 36;
    public static final int K = 4;
    public static final int K0 = 12;
    public static final int K1 = 6;
    public static final int K3 = 15;
    public static final int K4 = 0;
    public static final int K5 = 5;
    public static final int K6 = 1;
    public static final int K7 = 37;
    public static final int L = 5;
    public static final int L0 = 13;
    public static final int L1 = 7;
    public static final int L2 = 0;
    public static final int L3 = 16;
    public static final int L4 = 1;
    public static final int L6 = 2;
    public static final int L7 = 38;
    public static final int M = 6;
    public static final int M0 = 14;
    public static final int M1 = 8;
    /**
     * L3 = 16 is followed by M3 = 19, so 17 and 18 are missing from the A3 to O3 run, which
     * otherwise climbs by one from 5 to 21.
     */
    public static final int M3 = 19;
    public static final int M4 = 2;
    public static final int M6 = 3;
    public static final int M7 = 39;
    public static final int N = 7;
    public static final int N0 = 15;
    public static final int N1 = 9;
    public static final int N2 = 0;
    public static final int N3 = 20;
    public static final int N6 = 4;
    public static final int N7 = 40;
    public static final int O = 8;
    public static final int O0 = 16;
    public static final int O1 = 10;
    public static final int O2 = 1;
    public static final int O3 = 21;
    public static final int O4 = 0;
    public static final int O5 = 0;
    public static final int O6 = 5;
    public static final int O7 = 41;
    public static final int P = 9;
    public static final int P0 = 17;
    public static final int P1 = 11;
    public static final int P4 = 1;
    public static final int P5 = 1;
    public static final int P6 = 6;
    public static final int P7 = 42;
    public static final int Q = 10;
    public static final int Q0 = 18;
    public static final int Q1 = 12;
    /**
     * Q3 through T3 count 0 to 3, U3 is declared below as an array, and V3 through Y3 count 1 to 4
     * before Z3 jumps to 6, skipping 5.
     */
    public static final int Q3 = 0;
    public static final int Q4 = 2;
    public static final int Q5 = 2;
    public static final int Q6 = 7;
    public static final int Q7 = 43;
    public static final int R = 11;
    public static final int R0 = 19;
    public static final int R1 = 13;
    public static final int R3 = 1;
    public static final int R5 = 3;
    public static final int R6 = 8;
    public static final int R7 = 44;
    public static final int S0 = 20;
    public static final int S1 = 14;
    public static final int S2 = 0;
    public static final int S3 = 2;
    public static final int S5 = 4;
    public static final int S6 = 9;
    public static final int S7 = 45;
    public static final int T0 = 21;
    public static final int T1 = 15;
    public static final int T2 = 1;
    public static final int T3 = 3;
    public static final int T5 = 5;
    public static final int T6 = 10;
    public static final int T7 = 46;
    public static final int U0 = 22;
    public static final int U1 = 16;
    public static final int U2 = 2;
    public static final int U5 = 6;
    /**
     * The K6 to V6 run starts at 1 and rises by one up to T6 = 10, then steps by two: U6 is 12 and
     * V6 is 14, so 11 and 13 hold no constant in it.
     */
    public static final int U6 = 12;
    public static final int U7 = 47;
    public static final int V0 = 23;
    public static final int V1 = 17;
    public static final int V3 = 1;
    public static final int V5 = 7;
    public static final int V6 = 14;
    public static final int V7 = 48;
    public static final int W = 0;
    public static final int W0 = 24;
    public static final int W1 = 18;
    public static final int W3 = 2;
    public static final int W5 = 8;
    public static final int W7 = 49;
    public static final int X = 1;
    public static final int X0 = 25;
    public static final int X1 = 19;
    public static final int X3 = 3;
    public static final int X5 = 9;
    /**
     * X6 and Z6 are both 0, outside the K6 run; h6 through z6 form another run that climbs from 0
     * to 18.
     */
    public static final int X6 = 0;
    public static final int X7 = 50;
    public static final int Y = 2;
    public static final int Y0 = 26;
    public static final int Y1 = 20;
    public static final int Y3 = 4;
    public static final int Y7 = 51;
    public static final int Z = 3;
    public static final int Z0 = 27;
    public static final int Z1 = 21;
    public static final int Z3 = 6;
    public static final int Z6 = 0;
    public static final int Z7 = 52;
    public static final int a0 = 4;
    /**
     * a1 through j1 hold 28 to 37, k1 skips to 39, and l1 and m1 follow as 40 and 41; n1 is an
     * array, so the ints in this run stop at m1.
     */
    public static final int a1 = 28;
    /**
     * a2 = 22 and b2 = 23 carry on by value from the E1 to Z1 run, which climbs from 0 to 21, even
     * though their names end in 2.
     */
    public static final int a2 = 22;
    public static final int a4 = 7;
    public static final int a7 = 1;
    public static final int a8 = 53;
    public static final int b0 = 5;
    public static final int b1 = 29;
    public static final int b2 = 23;
    public static final int b4 = 8;
    public static final int b7 = 2;
    public static final int b8 = 54;
    public static final int c0 = 6;
    public static final int c1 = 30;
    public static final int c4 = 9;
    public static final int c7 = 3;
    public static final int c8 = 55;
    public static final int d0 = 7;
    public static final int d1 = 31;
    public static final int d2 = 0;
    public static final int d7 = 4;
    public static final int d8 = 56;
    public static final int e0 = 8;
    public static final int e1 = 32;
    public static final int e2 = 1;
    public static final int e4 = 0;
    public static final int e7 = 5;
    public static final int e8 = 57;
    public static final int f0 = 9;
    public static final int f1 = 33;
    public static final int f4 = 1;
    public static final int f7 = 6;
    public static final int f8 = 58;
    public static final int g0 = 10;
    public static final int g1 = 34;
    public static final int g4 = 2;
    public static final int g7 = 7;
    public static final int g8 = 61;
    public static final int h0 = 11;
    public static final int h1 = 35;
    public static final int h4 = 3;
    public static final int h6 = 0;
    public static final int h7 = 8;
    public static final int h8 = 62;
    public static final int i0 = 12;
    public static final int i1 = 36;
    public static final int i4 = 4;
    public static final int i6 = 1;
    public static final int i7 = 9;
    public static final int i8 = 63;
    public static final int j0 = 13;
    public static final int j1 = 37;
    public static final int j4 = 5;
    public static final int j6 = 2;
    public static final int j7 = 10;
    public static final int j8 = 64;
    public static final int k0 = 14;
    public static final int k1 = 39;
    public static final int k4 = 6;
    public static final int k6 = 3;
    public static final int k7 = 11;
    public static final int k8 = 65;
    public static final int l = 0;
    public static final int l0 = 15;
    public static final int l1 = 40;
    public static final int l4 = 7;
    public static final int l6 = 4;
    public static final int l7 = 12;
    public static final int l8 = 66;
    public static final int m = 1;
    public static final int m0 = 16;
    public static final int m1 = 41;
    public static final int m4 = 8;
    public static final int m5 = 0;
    public static final int m6 = 5;
    public static final int m7 = 13;
    public static final int m8 = 67;
    public static final int n = 2;
    public static final int n0 = 17;
    public static final int n4 = 9;
    public static final int n6 = 6;
    public static final int n7 = 14;
    public static final int n8 = 68;
    public static final int o = 3;
    public static final int o0 = 18;
    public static final int o1 = 0;
    public static final int o3 = 0;
    public static final int o6 = 7;
    public static final int o7 = 15;
    public static final int o8 = 69;
    public static final int p = 4;
    public static final int p0 = 19;
    public static final int p1 = 1;
    public static final int p3 = 1;
    public static final int p6 = 8;
    public static final int p7 = 16;
    public static final int p8 = 70;
    public static final int q = 5;
    public static final int q0 = 20;
    public static final int q1 = 2;
    public static final int q3 = 2;
    public static final int q4 = 0;
    public static final int q6 = 9;
    public static final int q7 = 17;
    public static final int r = 6;
    public static final int r0 = 21;
    public static final int r1 = 3;
    public static final int r3 = 3;
    public static final int r4 = 1;
    public static final int r6 = 10;
    public static final int r7 = 18;
    /**
     * r8, s8 and t8 hold 0, 1 and 2, far below the a8 to p8 run that begins at 53, so the 8 suffix
     * covers values that do not form one sequence.
     */
    public static final int r8 = 0;
    public static final int s = 7;
    /**
     * s0 is 23 right after r0 = 21, so 22 is absent from the a0 to s0 run; y0 and z0, at 0 and 1,
     * stand apart from both 0-suffixed runs.
     */
    public static final int s0 = 23;
    public static final int s1 = 4;
    public static final int s2 = 0;
    public static final int s3 = 4;
    public static final int s4 = 2;
    public static final int s5 = 0;
    public static final int s6 = 11;
    public static final int s7 = 19;
    public static final int s8 = 1;
    public static final int t = 8;
    public static final int t1 = 5;
    public static final int t2 = 1;
    public static final int t3 = 5;
    public static final int t4 = 3;
    public static final int t6 = 12;
    public static final int t7 = 20;
    public static final int t8 = 2;
    public static final int u1 = 6;
    public static final int u4 = 4;
    public static final int u6 = 13;
    public static final int u7 = 21;
    /**
     * v2 to z2, v3 to z3 and v5 to z5 each count 0 to 4, so x2, x3 and x5, for example, are all 2
     * and differ only by name.
     */
    public static final int v2 = 0;
    public static final int v3 = 0;
    /**
     * v4 is 6 right after u4 = 4: the q4 to z4 run counts 0 to 4, skips 5, and continues from 6 to
     * 10.
     */
    public static final int v4 = 6;
    public static final int v5 = 0;
    public static final int v6 = 14;
    public static final int v7 = 22;
    public static final int w = 0;
    public static final int w2 = 1;
    public static final int w3 = 1;
    public static final int w4 = 7;
    public static final int w5 = 1;
    public static final int w6 = 15;
    public static final int w7 = 23;
    public static final int x = 1;
    public static final int x1 = 0;
    public static final int x2 = 2;
    public static final int x3 = 2;
    public static final int x4 = 8;
    public static final int x5 = 2;
    public static final int x6 = 16;
    public static final int x7 = 24;
    public static final int y = 2;
    public static final int y0 = 0;
    public static final int y1 = 1;
    public static final int y2 = 3;
    public static final int y3 = 3;
    public static final int y4 = 9;
    public static final int y5 = 3;
    public static final int y6 = 17;
    public static final int y7 = 25;
    public static final int z0 = 1;
    public static final int z2 = 4;
    public static final int z3 = 4;
    public static final int z4 = 10;
    public static final int z5 = 4;
    public static final int z6 = 18;
    public static final int z7 = 26;
    /**
     * a holds 29 entries, so positions 0 to 28 are valid, and its values rise from first to last.
     * Unlike the int constants, reading this field runs class initialization the first time, and
     * that is when every array here is built. The value at a[12], 2130969008, also sits at k[3],
     * T[2], q2[1] and f5[8], so a position picked for one array cannot be carried over to another.
     */
    public static final int[] a = {
            2130968643, 2130968650, 2130968651, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920,
            2130968921, 2130968959, 2130968976, 2130968977, 2130969008, 2130969149, 2130969156, 2130969162,
            2130969163, 2130969167, 2130969186, 2130969210, 2130969337, 2130969465, 2130969513, 2130969526,
            2130969527, 2130969651, 2130969655, 2130969784, 2130969798
    };
    /**
     * b has one entry, so 0 is its only valid position; that value is also the first entry of m2,
     * i3 and f5.
     */
    public static final int[] b = {
            16842931
    };
    /**
     * The single value in c also appears as v0[0] and as h2[11], so one value can sit at different
     * positions in different arrays.
     */
    public static final int[] c = {
            16843071
    };
    /**
     * d is empty: its length is 0, a loop over it does nothing, and any indexed read throws
     * ArrayIndexOutOfBoundsException. Each empty initializer builds its own array, so d and z
     * below are distinct objects and d == z is false.
     */
    public static final int[] d = {};
    /**
     * e's six entries open with the same two values as a, so e[0] equals a[0] and e[1] equals
     * a[1], while e[2] and a[2] differ.
     */
    public static final int[] e = {
            2130968643, 2130968650, 2130968851, 2130969149, 2130969655, 2130969798
    };
    public static final int[] f = {
            2130969034, 2130969192
    };
    /**
     * g has eight entries, valid positions 0 to 7; its first value reappears at index 1 of both f6
     * and C8.
     */
    public static final int[] g = {
            16842994, 2130968707, 2130968710, 2130969326, 2130969327, 2130969459, 2130969592, 2130969600
    };
    /**
     * h and a6 list the same six values in the same order, yet they are two separate arrays: h ==
     * a6 is false, Arrays.equals(h, a6) is true, and an element written into one does not change
     * the other.
     */
    public static final int[] h = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * The second of i's two values is also the only entry of b6 and the first entry of j, so it
     * sits at i[1], b6[0] and j[0].
     */
    public static final int[] i = {
            16842960, 16843161
    };
    public static final int[] j = {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * k has nine entries, valid positions 0 to 8, and k[3] holds the same value as a[12].
     */
    public static final int[] k = {
            16842964, 16843919, 16844096, 2130969008, 2130969035, 2130969314, 2130969315, 2130969316,
            2130969641
    };
    /**
     * u's four values increase but skip numbers, so a position here cannot be worked out from a
     * value by subtraction, unlike v just below.
     */
    public static final int[] u = {
            2130969632, 2130969633, 2130969637, 2130969638
    };
    /**
     * v holds three consecutive values, so v[k] equals 2130969310 + k for k from 0 to 2.
     */
    public static final int[] v = {
            2130969310, 2130969311, 2130969312
    };
    /**
     * z, like d, has length 0, so it has no valid position at all.
     */
    public static final int[] z = {};
    public static final int[] A = {
            16843033, 2130969620, 2130969782, 2130969783
    };
    /**
     * B's first value reappears as d6[2], so the same number sits at position 0 here and at
     * position 2 there.
     */
    public static final int[] B = {
            16843074, 2130969778, 2130969779, 2130969780
    };
    /**
     * C has seven entries; its first value 16842804 also opens D, x0, q8, v8 and N4, so index 0
     * reads the same number in all six arrays.
     */
    public static final int[] C = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * D has 22 entries, valid positions 0 to 21, and its values rise from first to last.
     */
    public static final int[] D = {
            16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968989, 2130968990,
            2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130969012, 2130969079,
            2130969115, 2130969124, 2130969236, 2130969319, 2130969697, 2130969752
    };
    /**
     * E has 127 entries, valid positions 0 to 126, so the largest int constant in this class, p8 =
     * 70, still falls inside its bounds. Its values rise from first to last, with the two smaller
     * ones at positions 0 and 1.
     */
    public static final int[] E = {
            16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968616, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636,
            2130968680, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968712, 2130968713,
            2130968798, 2130968809, 2130968864, 2130968865, 2130968866, 2130968868, 2130968869, 2130968870,
            2130968871, 2130968890, 2130968892, 2130968903, 2130968931, 2130968973, 2130968974, 2130968975,
            2130968979, 2130968984, 2130969001, 2130969002, 2130969005, 2130969006, 2130969007, 2130969162,
            2130969180, 2130969322, 2130969323, 2130969324, 2130969325, 2130969328, 2130969329, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969490, 2130969491,
            2130969492, 2130969512, 2130969514, 2130969534, 2130969536, 2130969537, 2130969538, 2130969562,
            2130969566, 2130969567, 2130969568, 2130969612, 2130969613, 2130969662, 2130969720, 2130969722,
            2130969723, 2130969724, 2130969726, 2130969727, 2130969728, 2130969729, 2130969740, 2130969741,
            2130969801, 2130969802, 2130969804, 2130969805, 2130969840, 2130969854, 2130969855, 2130969856,
            2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863
    };
    /**
     * F has twelve entries, so positions 0 to 11 are valid.
     */
    public static final int[] F = {
            2130968644, 2130968654, 2130968655, 2130968657, 2130968658, 2130968659, 2130969164, 2130969165,
            2130969391, 2130969471, 2130969838, 2130969839
    };
    public static final int[] S = {
            16843065, 2130969154, 2130969187, 2130969403, 2130969585, 2130969587, 2130969813, 2130969816,
            2130969821
    };
    /**
     * T has 17 entries; its values at positions 13 to 15 (2130969483, 2130969485, 2130969486) also
     * appear in V at 17 to 19 and in a3 at 3 to 5.
     */
    public static final int[] T = {
            2130968617, 2130968652, 2130969008, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
            2130969057, 2130969058, 2130969157, 2130969399, 2130969464, 2130969483, 2130969485, 2130969486,
            2130969548
    };
    public static final int[] U = {
            16843072, 2130969204
    };
    /**
     * V has 24 entries, positions 0 to 23. The seven values of a3 appear here as one block, so
     * a3[k] equals V[k + 14] for k from 0 to 6; a3[3] and V[17], for example, are both 2130969483.
     * V and G5 agree at positions 0 to 4 and part at position 5.
     */
    public static final int[] V = {
            16843039, 16843040, 16843840, 2130968652, 2130968666, 2130968667, 2130968668, 2130968669,
            2130968670, 2130968672, 2130968673, 2130968674, 2130968675, 2130969131, 2130969343, 2130969344,
            2130969345, 2130969483, 2130969485, 2130969486, 2130969489, 2130969572, 2130969580, 2130969584
    };
    /**
     * t0 is an array of one value despite the digit in its name, so t0[0] is its only valid read.
     */
    public static final int[] t0 = {
            2130968622
    };
    public static final int[] u0 = {
            2130969533, 2130969583
    };
    /**
     * v0 has 13 entries; its last five values, at positions 8 to 12, all appear in F5, at F5
     * positions 0, 1, 3, 4 and 6.
     */
    public static final int[] v0 = {
            16843071, 16843072, 2130968775, 2130968776, 2130968777, 2130968779, 2130968780, 2130968781,
            2130968922, 2130968923, 2130968925, 2130968926, 2130968928
    };
    public static final int[] w0 = {
            16843016, 2130968795, 2130968796, 2130968797
    };
    /**
     * x0 has 42 entries, positions 0 to 41, and the pair held by F4 sits here at x0[37] and
     * x0[38].
     */
    public static final int[] x0 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968801, 2130968802,
            2130968806, 2130968807, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815, 2130968816,
            2130968817, 2130968818, 2130968819, 2130968820, 2130968825, 2130968826, 2130968827, 2130968829,
            2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130969024,
            2130969155, 2130969168, 2130969172, 2130969550, 2130969572, 2130969580, 2130969589, 2130969742,
            2130969757
    };
    public static final int[] n1 = {
            2130968800, 2130968821, 2130968822, 2130968823, 2130969569, 2130969601, 2130969602
    };
    public static final int[] v1 = {
            2130969188, 2130969190, 2130969191
    };
    public static final int[] w1 = {
            2130968840, 2130968843
    };
    /**
     * z1[1] holds the same value as l5's only entry.
     */
    public static final int[] z1 = {
            2130968841, 2130969374, 2130969570
    };
    /**
     * D1 has 24 entries, positions 0 to 23, and its values rise from first to last.
     */
    public static final int[] D1 = {
            2130968855, 2130968856, 2130968857, 2130968929, 2130969037, 2130969038, 2130969039, 2130969040,
            2130969041, 2130969042, 2130969043, 2130969044, 2130969051, 2130969126, 2130969394, 2130969557,
            2130969559, 2130969642, 2130969784, 2130969786, 2130969787, 2130969794, 2130969797, 2130969800
    };
    public static final int[] c2 = {
            2130969245, 2130969246
    };
    /**
     * f2[0] holds the same value as Y2[0] and c5[2].
     */
    public static final int[] f2 = {
            16843173, 16843551, 16844359, 2130968623, 2130969232
    };
    /**
     * g2 and p4 share their first two values, so positions 0 and 1 read the same in both, and
     * g2[2] equals p4[5].
     */
    public static final int[] g2 = {
            16843015, 2130968704, 2130968714, 2130968715
    };
    /**
     * h2 has 124 entries, positions 0 to 123. Its first 13 values, ending with 16843072 at
     * position 12, match the first 13 of k2; at position 13 h2 holds 16843551 while k2 holds
     * 16843189, so a position above 12 chosen for one does not carry over to the other.
     */
    public static final int[] h2 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968627,
            2130968661, 2130968662, 2130968663, 2130968794, 2130968911, 2130968912, 2130968988, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969145, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
            2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969308, 2130969313, 2130969453, 2130969454, 2130969498, 2130969505, 2130969510,
            2130969528, 2130969529, 2130969530, 2130969824, 2130969826, 2130969828, 2130969845
    };
    /**
     * i2 starts with the same value as h2 and k2 but differs at position 1 (16842965 against
     * 16842960), so the three agree at position 0 and part at position 1.
     */
    public static final int[] i2 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968661, 2130968662, 2130968663,
            2130968794, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968908, 2130968911,
            2130968912, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110,
            2130969111, 2130969112, 2130969113, 2130969145, 2130969239, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
            2130969290, 2130969291, 2130969292, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969308, 2130969309, 2130969313
    };
    public static final int[] j2 = {
            2130968914, 2130969509
    };
    /**
     * k2 holds 16843189 and 16843190 at positions 13 and 14, two values h2 lacks, and these shift
     * its later positions away from h2's.
     */
    public static final int[] k2 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968626, 2130968627, 2130968661, 2130968662, 2130968663, 2130968794, 2130968907, 2130968911,
            2130968912, 2130968972, 2130968988, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
            2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107,
            2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969145, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969308, 2130969313, 2130969453, 2130969454, 2130969498,
            2130969505, 2130969510, 2130969530, 2130969630, 2130969826, 2130969828
    };
    public static final int[] l2 = {
            2130969231, 2130969640
    };
    /**
     * m2 begins with b's only value and follows it with six larger ones, seven entries in all.
     */
    public static final int[] m2 = {
            16842931, 2130969242, 2130969243, 2130969244, 2130969293, 2130969306, 2130969307
    };
    public static final int[] n2 = {
            2130968634, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968960,
            2130968961, 2130968962, 2130969401
    };
    public static final int[] o2 = {
            2130968632, 2130968633, 2130968660, 2130968863, 2130968993, 2130969130, 2130969611, 2130969763
    };
    /**
     * p2's single value recurs at u2[4], u3[9], d5[1] and N5[6], a different position in each
     * array.
     */
    public static final int[] p2 = {
            2130969008
    };
    public static final int[] q2 = {
            2130968854, 2130969008, 2130969045, 2130969155, 2130969589, 2130969593
    };
    /**
     * K2 below holds only r2[0], so index 0 reads the same value from both while index 1 exists in
     * r2 alone.
     */
    public static final int[] r2 = {
            2130968664, 2130968665
    };
    public static final int[] u2 = {
            16842766, 2130968652, 2130968653, 2130968679, 2130969008, 2130969024, 2130969059, 2130969060,
            2130969155, 2130969166, 2130969393, 2130969519, 2130969550, 2130969572, 2130969580, 2130969589,
            2130969835
    };
    public static final int[] K2 = {
            2130968664
    };
    public static final int[] M2 = {
            2130969221, 2130969320
    };
    /**
     * P2 holds seven consecutive values, so P2[k] equals 2130969116 + k for k from 0 to 6; P2[3],
     * for example, is 2130969119.
     */
    public static final int[] P2 = {
            2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122
    };
    public static final int[] Q2 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969114, 2130969123, 2130969124, 2130969125,
            2130969833
    };
    public static final int[] R2 = {
            16843017, 16843264, 2130969127
    };
    /**
     * W2 below is V2 without its middle value: position 0 matches in both, but W2[1] equals V2[2],
     * so position 1 reads different values in the two arrays.
     */
    public static final int[] V2 = {
            16842755, 16842960, 16842961
    };
    public static final int[] W2 = {
            16842755, 16842961
    };
    public static final int[] X2 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] Y2 = {
            16843173, 16844052
    };
    public static final int[] Z2 = {
            2130968625, 2130968676, 2130968698, 2130968930, 2130968950, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969481, 2130969552, 2130969553, 2130969554, 2130969847
    };
    public static final int[] a3 = {
            2130969343, 2130969344, 2130969345, 2130969483, 2130969485, 2130969486, 2130969489
    };
    /**
     * b3 has 19 entries and holds 16843551 to 16843560 as one consecutive block at positions 0 to
     * 9.
     */
    public static final int[] b3 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968952, 2130969128, 2130969453, 2130969455, 2130969824, 2130969826,
            2130969828
    };
    /**
     * c3 and e3 both hold 21 entries and agree at positions 0 to 15. From position 16, c3 holds
     * 2130969849 to 2130969853 and e3 holds 2130969848 to 2130969852, so each shared value sits
     * one slot later in e3: c3[16] and e3[17] are both 2130969849.
     */
    public static final int[] c3 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968952, 2130969128, 2130969453, 2130969455, 2130969826, 2130969828, 2130969849,
            2130969850, 2130969851, 2130969852, 2130969853
    };
    public static final int[] d3 = {
            2130968952, 2130968988, 2130969128, 2130969229, 2130969455, 2130969498, 2130969500, 2130969501,
            2130969502, 2130969503, 2130969603, 2130969826
    };
    public static final int[] e3 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968952, 2130969128, 2130969453, 2130969455, 2130969826, 2130969828, 2130969848,
            2130969849, 2130969850, 2130969851, 2130969852
    };
    public static final int[] f3 = {
            2130969128, 2130969455, 2130969456, 2130969457, 2130969473, 2130969475, 2130969476, 2130969830,
            2130969831, 2130969832, 2130969842, 2130969843, 2130969844
    };
    public static final int[] g3 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968661, 2130968662, 2130968663, 2130968794, 2130968911, 2130968912, 2130969145, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
            2130969289, 2130969290, 2130969291, 2130969292, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969308, 2130969313, 2130969392,
            2130969396, 2130969402, 2130969406
    };
    public static final int[] h3 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968977, 2130968982, 2130969397, 2130969588
    };
    public static final int[] i3 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] j3 = {
            2130969185, 2130969189
    };
    public static final int[] k3 = {
            16843436, 16843437
    };
    public static final int[] l3 = {
            2130968645, 2130968646, 2130968647, 2130968648
    };
    /**
     * m3 holds six consecutive values, so m3[k] equals 2130969346 + k for k from 0 to 5.
     */
    public static final int[] m3 = {
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351
    };
    public static final int[] n3 = {
            16843296, 16843916, 2130969596, 2130969597, 2130969598, 2130969599
    };
    /**
     * u3 has 22 entries. Positions 1 to 4 hold the same values as d4[0] to d4[3], so u3[k + 1]
     * equals d4[k] there, and u3[0], u3[6] and u3[7] are the three values of A8.
     */
    public static final int[] u3 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968938,
            2130969008, 2130969167, 2130969169, 2130969170, 2130969171, 2130969173, 2130969174, 2130969550,
            2130969572, 2130969580, 2130969643, 2130969644, 2130969799
    };
    public static final int[] P3 = {
            16842766, 2130968799, 2130969569, 2130969602
    };
    /**
     * U3 ends with 2130969866. Like every literal in these arrays it stays below
     * Integer.MAX_VALUE, 2147483647; a literal above that bound would not compile as an int.
     */
    public static final int[] U3 = {
            16843277, 2130968963, 2130968964, 2130968965, 2130968966, 2130969470, 2130969535, 2130969864,
            2130969865, 2130969866
    };
    public static final int[] d4 = {
            16843191, 16843192, 16843193, 16843194, 2130969202, 2130969214, 2130969215, 2130969222,
            2130969223, 2130969227
    };
    /**
     * o4 has 13 entries and carries F4's pair at positions 8 and 9.
     */
    public static final int[] o4 = {
            16843237, 2130968778, 2130968801, 2130968803, 2130968804, 2130968805, 2130968806, 2130969550,
            2130969572, 2130969580, 2130969634, 2130969643, 2130969644
    };
    public static final int[] p4 = {
            16843015, 2130968704, 2130968706, 2130968708, 2130968709, 2130968714, 2130968793, 2130968808,
            2130969025, 2130969031, 2130969836
    };
    public static final int[] A4 = {
            2130969635, 2130969636
    };
    public static final int[] B4 = {
            2130968978, 2130968980, 2130968981, 2130968983, 2130969237
    };
    /**
     * C4's two values sit at p4[5] and p4[10], and its second value is the only entry of e6.
     */
    public static final int[] C4 = {
            2130968714, 2130969836
    };
    /**
     * F4's two values recur as an adjacent pair in many arrays: at positions 5 and 6 in G5, 8 and
     * 9 in N5 and o4, 37 and 38 in x0, and 59 and 60 in Y6, so each array needs its own positions
     * for them.
     */
    public static final int[] F4 = {
            2130969572, 2130969580
    };
    public static final int[] I4 = {
            2130969766, 2130969767, 2130969768, 2130969817, 2130969818, 2130969819
    };
    /**
     * J4 and N4 differ only at position 0; positions 1 and 2 hold the same two values in both.
     */
    public static final int[] J4 = {
            16843958, 16844159, 2130969319
    };
    public static final int[] N4 = {
            16842804, 16844159, 2130969319
    };
    public static final int[] R4 = {
            2130968842, 2130969230
    };
    public static final int[] S4 = {
            2130969338, 2130969340, 2130969464, 2130969652, 2130969785
    };
    /**
     * T4 has six entries. Its first five reappear in U4, spread out at positions 1, 2, 4, 5 and 6,
     * while T4[5] = 16843232 does not occur in U4.
     */
    public static final int[] T4 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] U4 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968624, 2130968915,
            2130969173, 2130969174, 2130969472, 2130969586, 2130969807
    };
    public static final int[] V4 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969518, 2130969645
    };
    /**
     * W4 holds six consecutive values, so W4[k] equals 2130969407 + k for k from 0 to 5.
     */
    public static final int[] W4 = {
            2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412
    };
    public static final int[] X4 = {
            2130968626, 2130968627, 2130968988, 2130969452, 2130969454, 2130969498, 2130969528, 2130969529,
            2130969530, 2130969826
    };
    public static final int[] Y4 = {
            2130969474, 2130969477
    };
    public static final int[] Z4 = {
            2130968630, 2130968951, 2130969239, 2130969413, 2130969453, 2130969590
    };
    public static final int[] a5 = {
            2130968967, 2130969240
    };
    public static final int[] b5 = {
            2130969694, 2130969695, 2130969696
    };
    public static final int[] c5 = {
            16843093, 16843097, 16843173, 2130969342, 2130969572
    };
    public static final int[] d5 = {
            2130968652, 2130969008, 2130969200, 2130969201, 2130969206, 2130969207, 2130969211, 2130969212,
            2130969213, 2130969225, 2130969226, 2130969227, 2130969235, 2130969398
    };
    public static final int[] e5 = {
            2130969148, 2130969209, 2130969400, 2130969483, 2130969489
    };
    /**
     * f5 has 35 entries, positions 0 to 34, and f5[8] holds the value that p2 holds.
     */
    public static final int[] f5 = {
            16842931, 16842964, 16842973, 16843039, 2130968682, 2130968980, 2130968981, 2130968999,
            2130969008, 2130969148, 2130969201, 2130969203, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969224, 2130969227, 2130969228, 2130969398, 2130969572, 2130969580, 2130969646, 2130969647,
            2130969648, 2130969649, 2130969808
    };
    public static final int[] g5 = {
            2130968839, 2130969693
    };
    public static final int[] h5 = {
            2130968635, 2130968985, 2130968986, 2130968987, 2130969318, 2130969388, 2130969395, 2130969458,
            2130969468, 2130969479, 2130969551, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619,
            2130969809, 2130969810, 2130969811
    };
    public static final int[] i5 = {
            16843126, 16843465, 2130969480
    };
    public static final int[] j5 = {
            2130969631
    };
    public static final int[] k5 = {
            16842972, 16843551, 2130969281, 2130969453, 2130969845
    };
    public static final int[] l5 = {
            2130969374
    };
    public static final int[] n5 = {
            2130969404, 2130969837
    };
    public static final int[] o5 = {
            2130969482, 2130969488
    };
    public static final int[] p5 = {
            16842948, 16842987, 16842993, 2130969064, 2130969065, 2130969066, 2130969077, 2130969078,
            2130969241, 2130969549, 2130969610, 2130969621
    };
    public static final int[] q5 = {
            2130969193
    };
    public static final int[] r5 = {
            2130968671
    };
    public static final int[] t5 = {
            16842970, 16843039, 16843296, 16843364, 2130968844, 2130968906, 2130968968, 2130969133,
            2130969175, 2130969238, 2130969531, 2130969532, 2130969560, 2130969561, 2130969650, 2130969659,
            2130969846
    };
    /**
     * u5 counts from 2130968933 to 2130968943 but leaves out 2130968938, so u5[k] equals
     * 2130968933 + k for k from 0 to 4 and 2130968934 + k for k from 5 to 9; u5[5] is 2130968939.
     */
    public static final int[] u5 = {
            2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968939, 2130968940, 2130968941,
            2130968942, 2130968943
    };
    public static final int[] F5 = {
            2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130969572,
            2130969580, 2130969643, 2130969644
    };
    public static final int[] G5 = {
            16843039, 16843040, 16843840, 2130968652, 2130968666, 2130969572, 2130969580
    };
    public static final int[] L5 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969146, 2130969147, 2130969233, 2130969234,
            2130969405, 2130969764, 2130969765, 2130969769, 2130969770, 2130969771, 2130969775, 2130969776,
            2130969777, 2130969781, 2130969813, 2130969814, 2130969815, 2130969820
    };
    public static final int[] M5 = {
            2130969605, 2130969606, 2130969607
    };
    /**
     * N5 has ten entries; N5[4] and N5[5] match A8[1] and A8[2], and its last two entries are F4's
     * pair.
     */
    public static final int[] N5 = {
            16843039, 2130968614, 2130968628, 2130968649, 2130968652, 2130968653, 2130969008, 2130969389,
            2130969572, 2130969580
    };
    public static final int[] Y5 = {
            16842930, 16843126, 16843131, 16843362, 2130969513
    };
    public static final int[] Z5 = {
            16842960, 2130968913
    };
    public static final int[] a6 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] b6 = {
            16843161
    };
    public static final int[] c6 = {
            2130968969
    };
    public static final int[] d6 = {
            16843044, 16843045, 16843074, 2130969591, 2130969614, 2130969660, 2130969661, 2130969663,
            2130969772, 2130969773, 2130969774, 2130969812, 2130969822, 2130969823
    };
    public static final int[] e6 = {
            2130969836
    };
    public static final int[] f6 = {
            16842754, 16842994, 16843087
    };
    /**
     * g6 has 27 entries and is nearly a count: g6[k] equals 2130969664 + k for k from 0 to 21,
     * then 2130969687 and 2130969688 sit at 22 and 23 and 2130969690 to 2130969692 at 24 to 26,
     * because 2130969686 and 2130969689 are left out.
     */
    public static final int[] g6 = {
            2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671,
            2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679,
            2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969687, 2130969688,
            2130969690, 2130969691, 2130969692
    };
    /**
     * I6 has 16 entries; its last four values, at positions 12 to 15, also appear in D at
     * positions 16, 17, 20 and 21.
     */
    public static final int[] I6 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969115, 2130969124, 2130969697, 2130969752
    };
    public static final int[] W6 = {
            2130969747
    };
    /**
     * Y6 has 71 entries, positions 0 to 70, so a read at p8 = 70 stays in bounds here; F4's pair
     * sits at positions 59 and 60.
     */
    public static final int[] Y6 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968687, 2130968688,
            2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696,
            2130968697, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130969014,
            2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969026,
            2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969036, 2130969150,
            2130969151, 2130969152, 2130969153, 2130969158, 2130969159, 2130969160, 2130969161, 2130969493,
            2130969494, 2130969495, 2130969496, 2130969497, 2130969506, 2130969507, 2130969508, 2130969515,
            2130969516, 2130969517, 2130969572, 2130969580, 2130969623, 2130969624, 2130969625, 2130969626,
            2130969627, 2130969628, 2130969629, 2130969656, 2130969657, 2130969658
    };
    public static final int[] q8 = {
            16842804, 2130969022, 2130969023
    };
    /**
     * u8 holds a[3] to a[8] at its positions 5 to 10, so u8[k + 2] equals a[k] for k from 3 to 8.
     */
    public static final int[] u8 = {
            16842927, 16843072, 2130968705, 2130968852, 2130968853, 2130968916, 2130968917, 2130968918,
            2130968919, 2130968920, 2130968921, 2130969337, 2130969339, 2130969390, 2130969398, 2130969462,
            2130969463, 2130969513, 2130969651, 2130969653, 2130969654, 2130969784, 2130969788, 2130969789,
            2130969790, 2130969791, 2130969792, 2130969793, 2130969795, 2130969796
    };
    public static final int[] v8 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652
    };
    /**
     * w8's values match b3 shifted by one slot: w8[k] equals b3[k + 1] for k from 0 to 10, and the
     * two part at w8[11], which differs from b3[12].
     */
    public static final int[] w8 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969824
    };
    /**
     * x8[0] is Z5's first value and x8[5] holds a5[1].
     */
    public static final int[] x8 = {
            16842960, 2130968642, 2130968909, 2130968910, 2130969003, 2130969240, 2130969450, 2130969498,
            2130969622, 2130969825, 2130969827
    };
    /**
     * y8 begins with Z5's second value and follows it with four consecutive ones, 2130969544 to
     * 2130969547.
     */
    public static final int[] y8 = {
            2130968913, 2130969544, 2130969545, 2130969546, 2130969547
    };
    public static final int[] z8 = {
            16842752, 16842970, 2130969484, 2130969487, 2130969762
    };
    public static final int[] A8 = {
            16842964, 2130968652, 2130968653
    };
    /**
     * B8's only value opens h2, i2, k2, g3 and p5 and sits at h3[1].
     */
    public static final int[] B8 = {
            16842948
    };
    /**
     * C8 starts with the value at Z5[0] and x8[0], and its second entry is g's first value.
     */
    public static final int[] C8 = {
            16842960, 16842994, 16842995
    };
}
