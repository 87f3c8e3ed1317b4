/*
 * UTF-8 helpers over Java strings and byte arrays. a() checks that a byte range is well-formed
 * UTF-8. b() counts the bytes a string needs, and c() writes those bytes into a caller's array.
 * Both b() and c() use the same sizes: one byte below U+0080, two below U+0800, four for a
 * surrogate pair, three otherwise. Both throw mi for an unpaired surrogate. a() hands a sequence
 * cut off by the limit to incompleteSequence(), and that sequence always makes a() return false.
 */
package com.google.android.libraries.play.games.internal;

abstract class oi {
    public static final int a;

    static {
        a = 0;
        if (ki.f() && ki.g()) {
            int ignored = me.a;
        }
    }

    // Returns whether bytes[index, limit) is well-formed UTF-8.
    static boolean a(byte[] bytes, int index, int limit) {
        // Skips the leading run of ASCII bytes, which are non-negative as Java bytes, so all-ASCII
        // input returns true without entering the loop below.
        for (; index < limit && bytes[index] >= 0; index++) {}
        if (index < limit) {
            while (index < limit) {
                int next = index + 1;
                int first = bytes[index];
                if (first < 0) {
                    // Leads below -32 (0xE0) start two-byte sequences, leads from -32 to -17 start
                    // three-byte ones, and the remaining negative values start four-byte ones.
                    if (first < -32) {
                        if (next < limit) {
                            // -62 is 0xC2; leads 0xC0 and 0xC1 could only encode overlong ASCII
                            // and are rejected at once.
                            if (first >= -62) {
                                index += 2;
                                // Continuation bytes lie in 0x80..0xBF, which is -128..-65 as
                                // signed bytes, so anything above -65 fails; index is advanced
                                // before this check.
                                if (bytes[next] > -65) {
                                    return false;
                                }
                                continue;
                            }
                            return false;
                        }
                    } else if (first < -16) {
                        if (next < limit - 1) {
                            int thirdIndex = index + 2;
                            byte second = bytes[next];
                            // A 0xE0 (-32) lead needs a second byte of at least 0xA0 (-96) to rule
                            // out overlong forms, and a 0xED (-19) lead needs one below 0xA0 so
                            // surrogate code points are refused.
                            if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                                index += 3;
                                if (bytes[thirdIndex] > -65) {
                                    return false;
                                }
                                continue;
                            }
                            return false;
                        }
                        // Fewer than three bytes remain, so the tail helper decides; its result is
                        // -1 or has the lead in its low 8 bits, never 0, so the method returns
                        // false.
                        first = incompleteSequence(bytes, next, limit);
                    } else {
                        if (next < limit - 2) {
                            int thirdIndex = index + 2;
                            int second = bytes[next];
                            if (second <= -65) {
                                second += 112;
                                // Adding 112 maps a second byte of 0x90 to 0, and one shifted sum
                                // rejects overlong forms, values above U+10FFFF and leads above
                                // 0xF4. Traced: F0 90 gives 0 and passes, F0 8F gives -1 >> 30 =
                                // -1 and fails, F4 90 gives 0x40000000 >> 30 = 1 and fails, and F4
                                // 8F gives 0 and passes.
                                if ((first << 28) + second >> 30 == 0) {
                                    int fourthIndex = index + 3;
                                    if (bytes[thirdIndex] <= -65) {
                                        index += 4;
                                        if (bytes[fourthIndex] <= -65) {
                                            continue;
                                        }
                                    }
                                    return false;
                                }
                            }
                            return false;
                        }
                        first = incompleteSequence(bytes, next, limit);
                    }
                    // Reached only when a sequence is cut off by limit; first still holds a
                    // negative lead or the helper's nonzero result, so this yields false.
                    return first == 0;
                }
                // A plain ASCII byte inside the mixed region advances one position.
                index = next;
            }
        }
        return true;
    }

    // Returns the number of bytes the string takes when encoded as UTF-8.
    static int b(String text) {
        int length = text.length();
        int extra = 0;
        int index;
        for (index = 0; index < length && text.charAt(index) < '\u0080'; index++) {}
        // Starts at one byte per char and then adds the extra bytes for each non-ASCII char.
        int utf8Length = length;
        while (index < length) {
            char ch = text.charAt(index);
            if (ch < '\u0800') {
                // (127 - ch) >>> 31 is 1 exactly when ch > 127, so U+0080..U+07FF add one extra
                // byte. For example, U+00E9 gives 127 - 233 < 0, hence 1, for two bytes in total.
                utf8Length += 127 - ch >>> 31;
                index++;
                continue;
            }
            // From the first char at or above U+0800, the rest of the string is counted by this
            // inner loop, and the outer loop is then left through the break below.
            int totalLength = text.length();
            for (; index < totalLength; index++) {
                char current = text.charAt(index);
                if (current < '\u0800') {
                    extra += 127 - current >>> 31;
                } else {
                    // Two extra bytes make three for a char at or above U+0800. For a valid pair,
                    // the high half adds two and the low half is skipped, so with its two counted
                    // chars the pair totals four bytes.
                    extra += 2;
                    if (current >= Character.MIN_SURROGATE && current <= Character.MAX_SURROGATE) {
                        // codePointAt returns the lone char when no valid pair starts here, and
                        // that is below U+10000, so an unpaired high or low surrogate throws mi.
                        if (Character.codePointAt(text, index) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                            throw new mi(index, totalLength);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // A total below the character count means the int overflowed.
        if (utf8Length < length) {
            // Adding 2^32 turns the wrapped int back into the real count for the message.
            long actual = utf8Length + 4294967296L;
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + actual);
        }
        return utf8Length;
    }

    // Encodes the string as UTF-8 into out from offset on and returns the position after the last byte written.
    static int c(String text, byte[] out, int offset, int length) {
        // length is the room available in out from offset on, not the string's length; limit =
        // offset + length is the exclusive end.
        int textLength = text.length();
        int index = 0;
        int limit;
        while (true) {
            limit = offset + length;
            if (index >= textLength) {
                break;
            }
            // The fast path copies ASCII chars one byte each until the first non-ASCII char or
            // until out runs out of room.
            int position = index + offset;
            if (position >= limit) {
                break;
            }
            char ch = text.charAt(index);
            if (ch >= '\u0080') {
                break;
            }
            out[position] = (byte) ch;
            index++;
        }
        if (index == textLength) {
            // Every char was ASCII and fitted.
            return offset + textLength;
        }
        int position = offset + index;
        for (; index < textLength; index++) {
            char ch = text.charAt(index);
            // Each branch checks room for its own byte count; a char that does not fit, ASCII
            // included, falls through to the final else.
            if (ch < '\u0080' && position < limit) {
                out[position] = (byte) ch;
                position++;
            } else if (ch < '\u0800' && position <= limit - 2) {
                // 0x3c0 cast to byte gives the lead bits 110, so U+00E9 is written as 0xC3 then
                // 0xA9.
                out[position] = (byte) (ch >>> 6 | 0x3c0);
                out[position + 1] = (byte) (ch & 0x3f | 0x80);
                position += 2;
            } else {
                // Entered for any surrogate, and for a three-byte char when fewer than three bytes
                // remain.
                if (ch >= Character.MIN_SURROGATE && ch <= Character.MAX_SURROGATE || position > limit - 3) {
                    // With room for four bytes, a valid high-low pair is combined into one code
                    // point and written as four bytes, consuming both chars.
                    if (position <= limit - 4) {
                        int nextIndex = index + 1;
                        if (nextIndex != text.length()) {
                            char low = text.charAt(nextIndex);
                            if (Character.isSurrogatePair(ch, low)) {
                                int lastPosition = position + 3;
                                int codePoint = Character.toCodePoint(ch, low);
                                out[position] = (byte) (codePoint >>> 18 | 0xf0);
                                out[position + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                out[position + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                position += 4;
                                out[lastPosition] = (byte) (codePoint & 0x3f | 0x80);
                                index = nextIndex;
                                continue;
                            }
                        }
                        // A high surrogate at the end, or any surrogate without a valid partner,
                        // throws mi.
                        throw new mi(index, textLength);
                    }
                    // When out is full, an unpaired surrogate is still reported as mi before the
                    // generic overflow error.
                    if (ch >= Character.MIN_SURROGATE && ch <= Character.MAX_SURROGATE) {
                        int nextIndex = index + 1;
                        if (nextIndex == text.length() || !Character.isSurrogatePair(ch, text.charAt(nextIndex))) {
                            throw new mi(index, textLength);
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + position);
                }
                // Three-byte form; 0x1e0 as a byte is 0xE0, so U+20AC becomes E2 82 AC.
                out[position] = (byte) (ch >>> 12 | 0x1e0);
                out[position + 1] = (byte) (ch >>> 6 & 0x3f | 0x80);
                out[position + 2] = (byte) (ch & 0x3f | 0x80);
                position += 3;
            }
        }
        return position;
    }

    // Checks a multi-byte sequence cut short by the end of the input; returns -1 when it is malformed.
    static int incompleteSequence(byte[] bytes, int index, int limit) {
        // index is the position right after the lead byte, so remaining is 0, 1 or 2 for the
        // callers in a(); any other count throws AssertionError.
        int remaining = limit - index;
        byte lead = bytes[index - 1];
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining != 2) {
                    throw new AssertionError();
                }
                byte second = bytes[index];
                byte third = bytes[index + 1];
                // -12 is 0xF4, the highest allowed lead. The packed value keeps the lead in its
                // low 8 bits and the other bytes above them, so it is never 0.
                if (lead <= -12 && second <= -65 && third <= -65) {
                    return third << 16 ^ (second << 8 ^ lead);
                }
            } else {
                byte second = bytes[index];
                if (lead <= -12 && second <= -65) {
                    return second << 8 ^ lead;
                }
            }
        } else if (lead <= -12) {
            return lead;
        }
        return -1;
    }
}
