/*
 * Pairs each of thirty-three int arrays of attribute ids with int constants that give the position
 * of an entry in that array, so other code can name a position instead of writing a bare number.
 * Every array lists its ids in ascending order. Some ids recur across arrays at different
 * positions, so a constant is only meaningful for the array whose name it carries.
 */
package app.res;

/**
 * Attribute id arrays. Each styleableIdsNNIndexK constant is the position of an
 * attribute within the array styleableIdsNN.
 */
public final class StyleableIds {
    /**
     * Eight ids at positions 0 to 7. 0x7f040189 sits at position 3 here but at positions 4, 9 and
     * 6 in styleableIds10, 15 and 28, which is why an index constant must only be paired with the
     * array it is named for.
     */
    public static final int[] styleableIds01 = {0x010100d4, 0x0101048f, 0x01010540, 0x7f040189, 0x7f0401a2, 0x7f040283, 0x7f040284,
            0x7f0403e1};
    /**
     * Index constants are plain int literals, so the compiler copies their values into any class
     * that reads them. After an array is reordered, callers built against the old values keep
     * reading the old positions until they are recompiled.
     */
    public static final int styleableIds01Index0 = 0x00000000;
    public static final int styleableIds01Index1 = 0x00000001;
    public static final int styleableIds01Index2 = 0x00000002;
    public static final int styleableIds01Index3 = 0x00000003;
    public static final int styleableIds01Index4 = 0x00000004;
    public static final int styleableIds01Index5 = 0x00000005;
    public static final int styleableIds01Index6 = 0x00000006;
    public static final int styleableIds01Index7 = 0x00000007;

    /**
     * Three consecutive ids, 0x7f04027e to 0x7f040280. Here a position equals the id minus
     * 0x7f04027e, but that shortcut fails in arrays whose ids skip values.
     */
    public static final int[] styleableIds02 = {0x7f04027e, 0x7f04027f, 0x7f040280};
    public static final int styleableIds02Index0 = 0x00000000;
    public static final int styleableIds02Index1 = 0x00000001;
    public static final int styleableIds02Index2 = 0x00000002;

    /**
     * Twelve ids at positions 0 to 11. The run 0x7f040052 to 0x7f040057 skips 0x7f040054, so
     * 0x7f040055 lands at position 3 rather than 4.
     */
    public static final int[] styleableIds03 = {0x7f040048, 0x7f040052, 0x7f040053, 0x7f040055, 0x7f040056, 0x7f040057, 0x7f0401f6, 0x7f0401f7,
            0x7f0402d0, 0x7f040335, 0x7f0404bf, 0x7f0404c0};
    public static final int styleableIds03Index0 = 0x00000000;
    public static final int styleableIds03Index1 = 0x00000001;
    public static final int styleableIds03Index2 = 0x00000002;
    public static final int styleableIds03Index3 = 0x00000003;
    public static final int styleableIds03Index4 = 0x00000004;
    public static final int styleableIds03Index5 = 0x00000005;
    public static final int styleableIds03Index6 = 0x00000006;
    public static final int styleableIds03Index7 = 0x00000007;
    public static final int styleableIds03Index8 = 0x00000008;
    public static final int styleableIds03Index9 = 0x00000009;
    public static final int styleableIds03Index10 = 0x0000000a;
    public static final int styleableIds03Index11 = 0x0000000b;

    /**
     * Eighteen ids, but the constants below name only positions 0 to 16. The last entry,
     * 0x7f0403a6 at position 17, has no name of its own. Adding an id anywhere before it would
     * shift it and every later position by one.
     */
    public static final int[] styleableIds04 = {0x0101011f, 0x01010440, 0x7f040050, 0x7f04005e, 0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062,
            0x7f040064, 0x7f040065, 0x7f040066, 0x7f0401e1, 0x7f040341, 0x7f040343, 0x7f040344, 0x7f040347, 0x7f0403a3, 0x7f0403a6};
    public static final int styleableIds04Index0 = 0x00000000;
    public static final int styleableIds04Index1 = 0x00000001;
    public static final int styleableIds04Index2 = 0x00000002;
    public static final int styleableIds04Index3 = 0x00000003;
    public static final int styleableIds04Index4 = 0x00000004;
    public static final int styleableIds04Index5 = 0x00000005;
    public static final int styleableIds04Index6 = 0x00000006;
    public static final int styleableIds04Index7 = 0x00000007;
    public static final int styleableIds04Index8 = 0x00000008;
    public static final int styleableIds04Index9 = 0x00000009;
    public static final int styleableIds04Index10 = 0x0000000a;
    public static final int styleableIds04Index11 = 0x0000000b;
    public static final int styleableIds04Index12 = 0x0000000c;
    public static final int styleableIds04Index13 = 0x0000000d;
    public static final int styleableIds04Index14 = 0x0000000e;
    public static final int styleableIds04Index15 = 0x0000000f;
    /**
     * Position 16 holds 0x7f0403a3, the same id that sits at position 0 of styleableIds21.
     */
    public static final int styleableIds04Index16 = 0x00000010;

    /**
     * Forty-two ids: seven ids below 0x7f040000 fill positions 0 to 6, and 0x7f0400c5 onward
     * starts at position 7. Ascending order fixes each constant as a count of the entries before
     * it. For example, 0x7f040198 has 32 entries ahead of it and so is Index32.
     */
    public static final int[] styleableIds05 = {0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400c5,
            0x7f0400c6, 0x7f0400c9, 0x7f0400ca, 0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400d0, 0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4,
            0x7f0400d5, 0x7f0400d6, 0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400df, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6,
            0x7f0400f7, 0x7f0400f8, 0x7f040198, 0x7f0401ed, 0x7f0401fc, 0x7f040200, 0x7f040390, 0x7f0403a3, 0x7f0403a6, 0x7f0403ac, 0x7f04046c,
            0x7f040476};
    /**
     * Index0 is 0x01010034, which also opens styleableIds23 and styleableIds33 at the same
     * position.
     */
    public static final int styleableIds05Index0 = 0x00000000;
    public static final int styleableIds05Index1 = 0x00000001;
    public static final int styleableIds05Index2 = 0x00000002;
    public static final int styleableIds05Index3 = 0x00000003;
    public static final int styleableIds05Index4 = 0x00000004;
    public static final int styleableIds05Index5 = 0x00000005;
    public static final int styleableIds05Index6 = 0x00000006;
    public static final int styleableIds05Index7 = 0x00000007;
    public static final int styleableIds05Index8 = 0x00000008;
    public static final int styleableIds05Index9 = 0x00000009;
    public static final int styleableIds05Index10 = 0x0000000a;
    public static final int styleableIds05Index11 = 0x0000000b;
    public static final int styleableIds05Index12 = 0x0000000c;
    public static final int styleableIds05Index13 = 0x0000000d;
    public static final int styleableIds05Index14 = 0x0000000e;
    public static final int styleableIds05Index15 = 0x0000000f;
    public static final int styleableIds05Index16 = 0x00000010;
    public static final int styleableIds05Index17 = 0x00000011;
    public static final int styleableIds05Index18 = 0x00000012;
    public static final int styleableIds05Index19 = 0x00000013;
    public static final int styleableIds05Index20 = 0x00000014;
    public static final int styleableIds05Index21 = 0x00000015;
    public static final int styleableIds05Index22 = 0x00000016;
    public static final int styleableIds05Index23 = 0x00000017;
    public static final int styleableIds05Index24 = 0x00000018;
    public static final int styleableIds05Index25 = 0x00000019;
    public static final int styleableIds05Index26 = 0x0000001a;
    public static final int styleableIds05Index27 = 0x0000001b;
    public static final int styleableIds05Index28 = 0x0000001c;
    public static final int styleableIds05Index29 = 0x0000001d;
    public static final int styleableIds05Index30 = 0x0000001e;
    public static final int styleableIds05Index31 = 0x0000001f;
    public static final int styleableIds05Index32 = 0x00000020;
    public static final int styleableIds05Index33 = 0x00000021;
    public static final int styleableIds05Index34 = 0x00000022;
    public static final int styleableIds05Index35 = 0x00000023;
    public static final int styleableIds05Index36 = 0x00000024;
    public static final int styleableIds05Index37 = 0x00000025;
    /**
     * No Index38 is declared. Position 38 holds 0x7f0403a6, between 0x7f0403a3 at Index37 and
     * 0x7f0403ac here at Index39, and it still counts toward every later position.
     */
    public static final int styleableIds05Index39 = 0x00000027;
    public static final int styleableIds05Index40 = 0x00000028;
    public static final int styleableIds05Index41 = 0x00000029;

    /**
     * Seven ids at positions 0 to 6. The consecutive run 0x7f0400d7 to 0x7f0400d9 fills positions
     * 1 to 3, directly after 0x7f0400c4 at position 0.
     */
    public static final int[] styleableIds06 = {0x7f0400c4, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0403a0, 0x7f0403b2, 0x7f0403b3};
    public static final int styleableIds06Index0 = 0x00000000;
    public static final int styleableIds06Index1 = 0x00000001;
    public static final int styleableIds06Index2 = 0x00000002;
    public static final int styleableIds06Index3 = 0x00000003;
    public static final int styleableIds06Index4 = 0x00000004;
    public static final int styleableIds06Index5 = 0x00000005;
    public static final int styleableIds06Index6 = 0x00000006;

    public static final int[] styleableIds07 = {0x7f0400ee, 0x7f0400f1};
    public static final int styleableIds07Index0 = 0x00000000;
    public static final int styleableIds07Index1 = 0x00000001;

    /**
     * Three ids. 0x7f0402c6 is at position 1 here but is the sole entry, at position 0, of
     * styleableIds25.
     */
    public static final int[] styleableIds08 = {0x7f0400ef, 0x7f0402c6, 0x7f0403a1};
    public static final int styleableIds08Index0 = 0x00000000;
    public static final int styleableIds08Index1 = 0x00000001;
    public static final int styleableIds08Index2 = 0x00000002;

    /**
     * Two adjacent ids. Its first, 0x7f04005c, is also the only entry of styleableIds11, so Index0
     * of either array refers to the same id.
     */
    public static final int[] styleableIds09 = {0x7f04005c, 0x7f04005d};
    public static final int styleableIds09Index0 = 0x00000000;
    public static final int styleableIds09Index1 = 0x00000001;

    /**
     * Seventeen ids at positions 0 to 16. Constants cover 0 to 12, 15 and 16. 0x7f0403a3 and
     * 0x7f0403a6 at positions 13 and 14 have no names but still occupy their slots, which is why
     * 0x7f0403ac is Index15.
     */
    public static final int[] styleableIds10 = {0x0101000e, 0x7f040050, 0x7f040051, 0x7f04006a, 0x7f040189, 0x7f040198, 0x7f0401b4, 0x7f0401b5,
            0x7f0401ed, 0x7f0401fa, 0x7f0402d2, 0x7f040377, 0x7f040390, 0x7f0403a3, 0x7f0403a6, 0x7f0403ac, 0x7f0404bb};
    /**
     * 0x0101000e at position 0 also opens styleableIds32.
     */
    public static final int styleableIds10Index0 = 0x00000000;
    public static final int styleableIds10Index1 = 0x00000001;
    public static final int styleableIds10Index2 = 0x00000002;
    public static final int styleableIds10Index3 = 0x00000003;
    public static final int styleableIds10Index4 = 0x00000004;
    public static final int styleableIds10Index5 = 0x00000005;
    public static final int styleableIds10Index6 = 0x00000006;
    public static final int styleableIds10Index7 = 0x00000007;
    public static final int styleableIds10Index8 = 0x00000008;
    public static final int styleableIds10Index9 = 0x00000009;
    public static final int styleableIds10Index10 = 0x0000000a;
    public static final int styleableIds10Index11 = 0x0000000b;
    public static final int styleableIds10Index12 = 0x0000000c;
    public static final int styleableIds10Index15 = 0x0000000f;
    public static final int styleableIds10Index16 = 0x00000010;

    /**
     * A single id, so Index0 is its only valid position; any larger index raises
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIds11 = {0x7f04005c};
    public static final int styleableIds11Index0 = 0x00000000;

    public static final int[] styleableIds12 = {0x7f04022b, 0x7f040287};
    public static final int styleableIds12Index0 = 0x00000000;
    public static final int styleableIds12Index1 = 0x00000001;

    /**
     * Three ids: the two below 0x7f040000 come first to keep ascending order, which places
     * 0x7f0401de last at position 2.
     */
    public static final int[] styleableIds13 = {0x01010109, 0x01010200, 0x7f0401de};
    public static final int styleableIds13Index0 = 0x00000000;
    public static final int styleableIds13Index1 = 0x00000001;
    public static final int styleableIds13Index2 = 0x00000002;

    public static final int[] styleableIds14 = {0x01010220};
    public static final int styleableIds14Index0 = 0x00000000;

    /**
     * Twenty-one ids. Constants cover positions 0 to 16, 19 and 20. The entries at 17 and 18,
     * 0x7f0403a3 and 0x7f0403a6, are counted but unnamed, so 0x7f040401 is Index19.
     */
    public static final int[] styleableIds15 = {0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f040050, 0x7f040051,
            0x7f04013f, 0x7f040189, 0x7f0401fb, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040201, 0x7f040202, 0x7f040390, 0x7f0403a3, 0x7f0403a6,
            0x7f040401, 0x7f040402};
    /**
     * Position 0 holds 0x010100d4, the id that also opens styleableIds01.
     */
    public static final int styleableIds15Index0 = 0x00000000;
    public static final int styleableIds15Index1 = 0x00000001;
    public static final int styleableIds15Index2 = 0x00000002;
    public static final int styleableIds15Index3 = 0x00000003;
    public static final int styleableIds15Index4 = 0x00000004;
    public static final int styleableIds15Index5 = 0x00000005;
    public static final int styleableIds15Index6 = 0x00000006;
    public static final int styleableIds15Index7 = 0x00000007;
    public static final int styleableIds15Index8 = 0x00000008;
    public static final int styleableIds15Index9 = 0x00000009;
    public static final int styleableIds15Index10 = 0x0000000a;
    public static final int styleableIds15Index11 = 0x0000000b;
    public static final int styleableIds15Index12 = 0x0000000c;
    public static final int styleableIds15Index13 = 0x0000000d;
    public static final int styleableIds15Index14 = 0x0000000e;
    public static final int styleableIds15Index15 = 0x0000000f;
    public static final int styleableIds15Index16 = 0x00000010;
    public static final int styleableIds15Index19 = 0x00000013;
    public static final int styleableIds15Index20 = 0x00000014;

    /**
     * Three ids. 0x7f0403a0 and 0x7f0403b3 sit at positions 1 and 2 here but at 4 and 6 in
     * styleableIds06.
     */
    public static final int[] styleableIds16 = {0x7f0400c3, 0x7f0403a0, 0x7f0403b3};
    public static final int styleableIds16Index0 = 0x00000000;
    public static final int styleableIds16Index1 = 0x00000001;
    public static final int styleableIds16Index2 = 0x00000002;

    /**
     * Ten ids, but only positions 1 to 4 and 6 to 9 have constants. 0x0101020d at position 0 and
     * 0x7f040334 at position 5 are unnamed, yet they still fix where the other entries fall.
     */
    public static final int[] styleableIds17 = {0x0101020d, 0x7f04015b, 0x7f04015c, 0x7f04015d, 0x7f04015e, 0x7f040334, 0x7f040380, 0x7f0404dc,
            0x7f0404dd, 0x7f0404de};
    public static final int styleableIds17Index1 = 0x00000001;
    public static final int styleableIds17Index2 = 0x00000002;
    public static final int styleableIds17Index3 = 0x00000003;
    public static final int styleableIds17Index4 = 0x00000004;
    public static final int styleableIds17Index6 = 0x00000006;
    public static final int styleableIds17Index7 = 0x00000007;
    public static final int styleableIds17Index8 = 0x00000008;
    public static final int styleableIds17Index9 = 0x00000009;

    /**
     * Ten ids at positions 0 to 9. The first four, 0x010101b7 to 0x010101ba, also sit at positions
     * 1 to 4 of styleableIds15, one place later there because that array begins with 0x010100d4.
     */
    public static final int[] styleableIds18 = {0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040219, 0x7f040224, 0x7f040225, 0x7f04022c,
            0x7f04022d, 0x7f040231};
    public static final int styleableIds18Index0 = 0x00000000;
    public static final int styleableIds18Index1 = 0x00000001;
    public static final int styleableIds18Index2 = 0x00000002;
    public static final int styleableIds18Index3 = 0x00000003;
    public static final int styleableIds18Index4 = 0x00000004;
    public static final int styleableIds18Index5 = 0x00000005;
    public static final int styleableIds18Index6 = 0x00000006;
    public static final int styleableIds18Index7 = 0x00000007;
    public static final int styleableIds18Index8 = 0x00000008;
    public static final int styleableIds18Index9 = 0x00000009;

    /**
     * Same two ids in the same order as styleableIds20, so the index constants of both arrays
     * agree. Each is a separate array object, so a change to one array does not reach the other.
     */
    public static final int[] styleableIds19 = {0x7f0400a9, 0x7f0404bc};
    public static final int styleableIds19Index0 = 0x00000000;
    public static final int styleableIds19Index1 = 0x00000001;

    public static final int[] styleableIds20 = {0x7f0400a9, 0x7f0404bc};
    public static final int styleableIds20Index0 = 0x00000000;
    public static final int styleableIds20Index1 = 0x00000001;

    /**
     * Only 0x7f0403a3 and 0x7f0403a6, at positions 0 and 1. In styleableIds04 the same pair sits
     * at 16 and 17, a worked case of positions being counted per array.
     */
    public static final int[] styleableIds21 = {0x7f0403a3, 0x7f0403a6};
    public static final int styleableIds21Index0 = 0x00000000;
    public static final int styleableIds21Index1 = 0x00000001;

    /**
     * Differs from styleableIds23 only in its first id: 0x010104b6 here against 0x01010034 there.
     * The shared 0x0101057f and 0x7f040286 sit at positions 1 and 2 in both arrays.
     */
    public static final int[] styleableIds22 = {0x010104b6, 0x0101057f, 0x7f040286};
    public static final int styleableIds22Index0 = 0x00000000;
    public static final int styleableIds22Index1 = 0x00000001;
    public static final int styleableIds22Index2 = 0x00000002;

    public static final int[] styleableIds23 = {0x01010034, 0x0101057f, 0x7f040286};
    public static final int styleableIds23Index0 = 0x00000000;
    public static final int styleableIds23Index1 = 0x00000001;
    public static final int styleableIds23Index2 = 0x00000002;

    /**
     * Three ascending ids at positions 0 to 2, none of which appears in another array here.
     */
    public static final int[] styleableIds24 = {0x7f04032f, 0x7f040408, 0x7f040490};
    public static final int styleableIds24Index0 = 0x00000000;
    public static final int styleableIds24Index1 = 0x00000001;
    public static final int styleableIds24Index2 = 0x00000002;

    public static final int[] styleableIds25 = {0x7f0402c6};
    public static final int styleableIds25Index0 = 0x00000000;

    /**
     * One id at position 0. In value 0x7f040063 falls between positions 7 and 8 of styleableIds04,
     * but it is not part of that array.
     */
    public static final int[] styleableIds26 = {0x7f040063};
    public static final int styleableIds26Index0 = 0x00000000;

    /**
     * Ten ids from 0x7f04013a to 0x7f040144 without 0x7f04013f. Positions 0 to 4 equal the id
     * minus 0x7f04013a; from 0x7f040140 onward the position is one less, so 0x7f040144 is at 9,
     * not 10.
     */
    public static final int[] styleableIds27 = {0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f04013e, 0x7f040140, 0x7f040141, 0x7f040142,
            0x7f040143, 0x7f040144};
    public static final int styleableIds27Index0 = 0x00000000;
    public static final int styleableIds27Index1 = 0x00000001;
    public static final int styleableIds27Index2 = 0x00000002;
    public static final int styleableIds27Index3 = 0x00000003;
    public static final int styleableIds27Index4 = 0x00000004;
    public static final int styleableIds27Index5 = 0x00000005;
    public static final int styleableIds27Index6 = 0x00000006;
    public static final int styleableIds27Index7 = 0x00000007;
    public static final int styleableIds27Index8 = 0x00000008;
    public static final int styleableIds27Index9 = 0x00000009;

    /**
     * Eight ids at positions 0 to 7. 0x7f040050 and 0x7f040051 sit at 4 and 5 here, at 1 and 2 in
     * styleableIds10, and at 6 and 7 in styleableIds15.
     */
    public static final int[] styleableIds28 = {0x0101011f, 0x7f040027, 0x7f040037, 0x7f04004d, 0x7f040050, 0x7f040051, 0x7f040189, 0x7f0402ce};
    public static final int styleableIds28Index0 = 0x00000000;
    public static final int styleableIds28Index1 = 0x00000001;
    public static final int styleableIds28Index2 = 0x00000002;
    public static final int styleableIds28Index3 = 0x00000003;
    public static final int styleableIds28Index4 = 0x00000004;
    public static final int styleableIds28Index5 = 0x00000005;
    public static final int styleableIds28Index6 = 0x00000006;
    public static final int styleableIds28Index7 = 0x00000007;

    /**
     * Twenty-six ids with every position 0 to 25 named. 0x7f040416, 0x7f040423 and 0x7f04042e are
     * not listed, so positions drift from the id offset: 0x7f040424 is at 13, not 0x424 minus
     * 0x415 = 15, and 0x7f040431 ends at 25.
     */
    public static final int[] styleableIds29 = {0x7f040415, 0x7f040417, 0x7f040418, 0x7f040419, 0x7f04041a, 0x7f04041b, 0x7f04041c, 0x7f04041d,
            0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040424, 0x7f040425, 0x7f040426, 0x7f040427, 0x7f040428, 0x7f040429,
            0x7f04042a, 0x7f04042b, 0x7f04042c, 0x7f04042d, 0x7f04042f, 0x7f040430, 0x7f040431};
    public static final int styleableIds29Index0 = 0x00000000;
    public static final int styleableIds29Index1 = 0x00000001;
    public static final int styleableIds29Index2 = 0x00000002;
    public static final int styleableIds29Index3 = 0x00000003;
    public static final int styleableIds29Index4 = 0x00000004;
    public static final int styleableIds29Index5 = 0x00000005;
    public static final int styleableIds29Index6 = 0x00000006;
    public static final int styleableIds29Index7 = 0x00000007;
    public static final int styleableIds29Index8 = 0x00000008;
    public static final int styleableIds29Index9 = 0x00000009;
    public static final int styleableIds29Index10 = 0x0000000a;
    public static final int styleableIds29Index11 = 0x0000000b;
    public static final int styleableIds29Index12 = 0x0000000c;
    public static final int styleableIds29Index13 = 0x0000000d;
    public static final int styleableIds29Index14 = 0x0000000e;
    public static final int styleableIds29Index15 = 0x0000000f;
    public static final int styleableIds29Index16 = 0x00000010;
    public static final int styleableIds29Index17 = 0x00000011;
    public static final int styleableIds29Index18 = 0x00000012;
    public static final int styleableIds29Index19 = 0x00000013;
    public static final int styleableIds29Index20 = 0x00000014;
    public static final int styleableIds29Index21 = 0x00000015;
    public static final int styleableIds29Index22 = 0x00000016;
    public static final int styleableIds29Index23 = 0x00000017;
    public static final int styleableIds29Index24 = 0x00000018;
    public static final int styleableIds29Index25 = 0x00000019;

    /**
     * Sixteen ids at positions 0 to 15. Constants name only 0 to 10, 12 and 14, so 0x01010585 at
     * 11, 0x7f0401db at 13 and 0x7f040470 at 15 have no named position.
     */
    public static final int[] styleableIds30 = {0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401d2, 0x7f0401db, 0x7f04044e, 0x7f040470};
    /**
     * Positions 0 to 5 hold 0x01010095 to 0x0101009b without 0x01010099, so Index4 is 0x0101009a.
     */
    public static final int styleableIds30Index0 = 0x00000000;
    public static final int styleableIds30Index1 = 0x00000001;
    public static final int styleableIds30Index2 = 0x00000002;
    public static final int styleableIds30Index3 = 0x00000003;
    public static final int styleableIds30Index4 = 0x00000004;
    public static final int styleableIds30Index5 = 0x00000005;
    public static final int styleableIds30Index6 = 0x00000006;
    public static final int styleableIds30Index7 = 0x00000007;
    public static final int styleableIds30Index8 = 0x00000008;
    public static final int styleableIds30Index9 = 0x00000009;
    public static final int styleableIds30Index10 = 0x0000000a;
    public static final int styleableIds30Index12 = 0x0000000c;
    public static final int styleableIds30Index14 = 0x0000000e;

    /**
     * One id at position 0, appearing in no other array here.
     */
    public static final int[] styleableIds31 = {0x7f04046e};
    public static final int styleableIds31Index0 = 0x00000000;

    /**
     * Sixty-five ids at positions 0 to 64, in ascending runs such as 0x7f040070 to 0x7f04007a at
     * positions 5 to 15. Inserting an id into any run moves every later position by one, so every
     * constant after that point must rise by one as well.
     */
    public static final int[] styleableIds32 = {0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x7f040070, 0x7f040071, 0x7f040072,
            0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f04007a, 0x7f040147, 0x7f040148, 0x7f040149,
            0x7f04014a, 0x7f04014b, 0x7f04014c, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040199, 0x7f04019a,
            0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a3, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401f0,
            0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f04034b, 0x7f04034c, 0x7f04034d, 0x7f04034e, 0x7f04034f, 0x7f04036a, 0x7f04036b, 0x7f04036c,
            0x7f040373, 0x7f040374, 0x7f040375, 0x7f0403a3, 0x7f0403a6, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9, 0x7f04040c,
            0x7f04040d, 0x7f04040e};
    public static final int styleableIds32Index0 = 0x00000000;
    public static final int styleableIds32Index1 = 0x00000001;
    public static final int styleableIds32Index2 = 0x00000002;
    public static final int styleableIds32Index3 = 0x00000003;
    public static final int styleableIds32Index4 = 0x00000004;
    public static final int styleableIds32Index5 = 0x00000005;
    public static final int styleableIds32Index6 = 0x00000006;
    public static final int styleableIds32Index7 = 0x00000007;
    public static final int styleableIds32Index8 = 0x00000008;
    public static final int styleableIds32Index9 = 0x00000009;
    public static final int styleableIds32Index10 = 0x0000000a;
    public static final int styleableIds32Index11 = 0x0000000b;
    public static final int styleableIds32Index12 = 0x0000000c;
    public static final int styleableIds32Index13 = 0x0000000d;
    public static final int styleableIds32Index14 = 0x0000000e;
    public static final int styleableIds32Index15 = 0x0000000f;
    public static final int styleableIds32Index16 = 0x00000010;
    public static final int styleableIds32Index17 = 0x00000011;
    public static final int styleableIds32Index18 = 0x00000012;
    public static final int styleableIds32Index19 = 0x00000013;
    public static final int styleableIds32Index20 = 0x00000014;
    public static final int styleableIds32Index21 = 0x00000015;
    public static final int styleableIds32Index22 = 0x00000016;
    public static final int styleableIds32Index23 = 0x00000017;
    public static final int styleableIds32Index24 = 0x00000018;
    public static final int styleableIds32Index25 = 0x00000019;
    public static final int styleableIds32Index26 = 0x0000001a;
    public static final int styleableIds32Index27 = 0x0000001b;
    public static final int styleableIds32Index28 = 0x0000001c;
    public static final int styleableIds32Index29 = 0x0000001d;
    public static final int styleableIds32Index30 = 0x0000001e;
    public static final int styleableIds32Index31 = 0x0000001f;
    public static final int styleableIds32Index32 = 0x00000020;
    public static final int styleableIds32Index33 = 0x00000021;
    public static final int styleableIds32Index34 = 0x00000022;
    public static final int styleableIds32Index35 = 0x00000023;
    public static final int styleableIds32Index36 = 0x00000024;
    public static final int styleableIds32Index37 = 0x00000025;
    public static final int styleableIds32Index38 = 0x00000026;
    public static final int styleableIds32Index39 = 0x00000027;
    public static final int styleableIds32Index40 = 0x00000028;
    public static final int styleableIds32Index41 = 0x00000029;
    public static final int styleableIds32Index42 = 0x0000002a;
    public static final int styleableIds32Index43 = 0x0000002b;
    public static final int styleableIds32Index44 = 0x0000002c;
    public static final int styleableIds32Index45 = 0x0000002d;
    public static final int styleableIds32Index46 = 0x0000002e;
    public static final int styleableIds32Index47 = 0x0000002f;
    public static final int styleableIds32Index48 = 0x00000030;
    public static final int styleableIds32Index49 = 0x00000031;
    public static final int styleableIds32Index50 = 0x00000032;
    public static final int styleableIds32Index51 = 0x00000033;
    public static final int styleableIds32Index52 = 0x00000034;
    public static final int styleableIds32Index53 = 0x00000035;
    public static final int styleableIds32Index54 = 0x00000036;
    /**
     * No Index55 or Index56 is declared. Positions 55 and 56 hold 0x7f0403a3 and 0x7f0403a6, which
     * is why 0x7f0403d5 is Index57.
     */
    public static final int styleableIds32Index57 = 0x00000039;
    public static final int styleableIds32Index58 = 0x0000003a;
    public static final int styleableIds32Index59 = 0x0000003b;
    public static final int styleableIds32Index60 = 0x0000003c;
    public static final int styleableIds32Index61 = 0x0000003d;
    public static final int styleableIds32Index62 = 0x0000003e;
    public static final int styleableIds32Index63 = 0x0000003f;
    public static final int styleableIds32Index64 = 0x00000040;

    /**
     * Three ids at positions 0 to 2. 0x7f040196 and 0x7f040197 lie just below the 0x7f040199 run
     * of styleableIds32 in value, but they appear only in this array.
     */
    public static final int[] styleableIds33 = {0x01010034, 0x7f040196, 0x7f040197};
    public static final int styleableIds33Index0 = 0x00000000;
    public static final int styleableIds33Index1 = 0x00000001;
    public static final int styleableIds33Index2 = 0x00000002;
}
