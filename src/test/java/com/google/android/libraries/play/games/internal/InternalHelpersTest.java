/*
 * Tests internal helpers under Robolectric by calling them directly and comparing what they
 * return, write, log or hand to callbacks. Messages have no getters, so s and f read their fields
 * by reflection: f fetches one named field and s renders whole messages. The tests check byte
 * output and validation for text, formatted log lines and their tags, calls fanned out to logger
 * entries, queued events flushed to an uploader callback, equality helpers, a read-only list, and
 * builders.
 */
package com.google.android.libraries.play.games.internal;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.util.Log;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InternalHelpersTest {
    // Messages have no getters: renders a message's fields, sorted by name, nested messages and lists too.
    public static String s(Object o) throws Exception {
        // Lists are rendered item by item so that messages nested inside them are expanded too.
        if (o instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object x : (List<?>) o) items.add(s(x));
            return items.toString();
        }
        // Anything that is not a zf goes through String.valueOf, which also turns null into
        // "null".
        if (!(o instanceof zf)) return String.valueOf(o);
        // The TreeMap orders fields by name, so the output is stable. Static fields are skipped
        // because they belong to the class, not to one message.
        TreeMap<String, String> m = new TreeMap<>();
        for (Field x : o.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(x.getModifiers())) {
                x.setAccessible(true);
                m.put(x.getName(), s(x.get(o)));
            }
        }
        return m.toString();
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     */
    static Object f(Object o, String name) throws Exception {
        Field x = o.getClass().getDeclaredField(name);
        x.setAccessible(true);
        return x.get(o);
    }

    @Test
    public void utf8EncodesMeasuresAndValidates() {
        String text = "a\u00e9\u20ac\ud83d\ude00"; // 1, 2, 3 and 4 bytes
        byte[] out = new byte[12];
        // The four characters take 1+2+3+4 = 10 bytes. Written from offset 1 with limit 11, the
        // expected return of 11 is the index just past the last byte.
        assertEquals(11, oi.c(text, out, 1, 11));
        assertArrayEquals(text.getBytes(UTF_8), Arrays.copyOfRange(out, 1, 11));
        // The same text measured alone is expected to give the 10-byte total.
        assertEquals(10, oi.b(text));
        // Range 1 to 11 covers exactly the bytes that were written.
        assertTrue(oi.a(out, 1, 11));
        assertFalse(oi.a(out, 1, 10)); // 4-byte character cut short
    }

    @Test
    public void utf8RefusesMalformedBytes() {
        int[][] bad = {{0x80}, {0xC0, 0x80}, {0xC3}, {0xC3, 0x41}, {0xE0, 0x80, 0x80}, {0xED, 0xA0, 0x80}, {0xE2, 0x82},
                {0xF0, 0x80, 0x80, 0x80}, {0xF4, 0x90, 0x80, 0x80}, {0xF0, 0x9F, 0x41, 0x80}, {0xF0, 0x9F, 0x98}};
        for (int[] b : bad) {
            byte[] bytes = new byte[b.length];
            for (int i = 0; i < b.length; i++) bytes[i] = (byte) b[i];
            // Each array is checked on its own, with its contents as the failure message so that a
            // failing case is identified.
            assertFalse(Arrays.toString(b), oi.a(bytes, 0, bytes.length));
        }
    }

    @Test
    public void unpairedSurrogateIsRefusedAtItsIndex() {
        // The message gives the index of the lone surrogate and the string length. The cases are a
        // high surrogate at the end, a high surrogate followed by an ordinary character, and a
        // lone low surrogate.
        assertEquals("Unpaired surrogate at index 1 of 2", assertThrows(mi.class, () -> oi.c("a\ud800", new byte[8], 0, 8)).getMessage());
        assertEquals("Unpaired surrogate at index 0 of 2", assertThrows(mi.class, () -> oi.c("\ud800b", new byte[8], 0, 8)).getMessage());
        assertEquals("Unpaired surrogate at index 0 of 1", assertThrows(mi.class, () -> oi.c("\udc00", new byte[2], 0, 2)).getMessage());
        assertEquals("Unpaired surrogate at index 1 of 2", assertThrows(mi.class, () -> oi.b("a\ud800")).getMessage());
        // A 3-byte character does not fit in a 2-byte buffer, and the test expects an array bounds
        // error, not mi.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> oi.c("\u20ac", new byte[2], 0, 2));
    }

    @Test
    public void logLinesAreFormattedAndABadFormatKeepsTheText() {
        // The expected prefix is the thread id in brackets, then the calling class and method.
        String p = "[" + Thread.currentThread().getId() + "] InternalHelpersTest.logLinesAreFormattedAndABadFormatKeepsTheText: ";
        assertEquals(p + "x=5", p5.a("t", "x=%d", 5));
        // The string argument does not fit %d. The format text is kept unformatted and the
        // argument is appended in brackets.
        assertEquals(p + "x=%d [y]", p5.d("t", "x=%d", "y"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PlayCommon");
        // Both lines also go to the PlayCommon tag, at INFO and at WARN. An ASSERT-level entry is
        // expected under Blog too.
        assertEquals(2, logs.size());
        assertEquals(Arrays.asList(Log.INFO, p + "x=5"), Arrays.asList(logs.get(0).type, logs.get(0).msg));
        assertEquals(Arrays.asList(Log.WARN, p + "x=%d [y]"), Arrays.asList(logs.get(1).type, logs.get(1).msg));
        assertEquals(Log.ASSERT, ShadowLog.getLogsForTag("Blog").get(0).type);
    }

    @Test
    public void fanOutGivesEveryEntryTheInputUnderOneNewLogId() {
        List<Object> got = new ArrayList<>();
        // Entry records every argument it receives, and each a() result adds the entry when it
        // runs.
        class Entry implements o3 {
            public void b(Object input, Object payload, zzao cause, zzao logId) {
                got.addAll(Arrays.asList(this, input, payload, cause, logId));
            }

            public o3.a a() {
                return () -> got.add(this);
            }
        }
        Entry e1 = new Entry(), e2 = new Entry();
        // The list reads slots 0 and 2 of the array, so only e1 and e2 are entries.
        p3 logger = new p3(new p7(new Object[]{e1, "x", e2, "x"}, 0, 2), "payload", null);
        zzao cause = new zzao();
        // The passed function is applied to "in". Each entry in turn must get that input, the
        // payload, the cause and the id the call returns.
        Object id = logger.a(cause, fn -> fn.apply("in"));
        assertEquals(Arrays.asList(e1, "in", "payload", cause, id, e2, "in", "payload", cause, id), got);
        // Every call creates a new id.
        assertNotSame(id, logger.a(cause, fn -> fn.apply("in")));
        got.clear();
        // zzb runs each entry's a() result, in entry order.
        logger.zzb();
        assertEquals(Arrays.asList(e1, e2), got);
    }

    @Test
    public void queuedEventsGoToTheUploaderOnFlush() {
        List<Object> sent = new ArrayList<>();
        // Only "src", 5L, "ua" and the recording lambda are checked later; the lambda collects the
        // settings and the batch it is handed.
        p4 queue = new p4(null, null, null, (settings, list) -> sent.addAll(Arrays.asList(settings, list)), "s", "s", null, "src", 5L, "s", "ua", true);
        lo source = new lo() {};
        byte[] first = {1}, second = {2};
        queue.b(first, source);
        queue.b(second, null);
        // Queued events are held until zza flushes them.
        assertTrue(sent.isEmpty());
        queue.zza();
        assertEquals(2, sent.size());
        w5 settings = (w5) sent.get(0);
        assertEquals(Arrays.asList("src", 5L, "ua"), Arrays.asList(settings.d, settings.f, settings.h));
        List<?> batch = (List<?>) sent.get(1);
        assertEquals(2, batch.size());
        b6 r1 = (b6) batch.get(0), r2 = (b6) batch.get(1);
        // The expected record fields are the bytes, an empty b, the kept source, and null left as
        // null for the second event.
        assertEquals(Arrays.asList(first, "", source, second, null), Arrays.asList(r1.a, r1.b, r1.d, r2.a, r2.d));
        assertNotNull(r1.c);
        queue.zza();
        // A flush with nothing queued does not call the uploader again.
        assertEquals(2, sent.size());
    }

    @Test
    public void smallValuesCompareAndListEveryOtherSlot() {
        assertTrue(p6.a(null, null));
        assertTrue(p6.a("a", new String("a")));
        assertFalse(p6.a("a", null));
        assertFalse(p6.a(null, "a"));
        // Start 1 and count 2 pick slots 1 and 3, "a" and "b". Index 2 is out of range and adding
        // is unsupported.
        p7 list = new p7(new Object[]{"x", "a", "x", "b", "x"}, 1, 2);
        assertEquals(Arrays.asList("a", "b"), list);
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        p8 site = new p8("a/B", "m", 7, "B.java", null);
        p8 same = new p8("a.B", "m", 7, "C.java", null);
        // The two sites are equal even though one class name uses / and the other uses ., and
        // their file names differ. Class, method or line number differences make them unequal.
        assertEquals(site, same);
        assertEquals(site.hashCode(), same.hashCode());
        assertNotEquals(site, new p8("a/C", "m", 7, "B.java", null));
        assertNotEquals(site, new p8("a/B", "n", 7, "B.java", null));
        assertNotEquals(site, new p8("a/B", "m", 8, "B.java", null));
    }

    @Test
    public void buildersSetTheirMessagesFields() throws Exception {
        gn g = new gn();
        qm q = new qm();
        oo builder = new oo(null);
        // Each setter returns the builder so the calls chain, and zzw builds the message.
        po m = (po) builder.t(g).u(1).v(2L).w(Arrays.asList(3, 4)).x(q).y(5L).zzw();
        assertSame(g, f(m, "zze"));
        assertSame(q, f(m, "zzi"));
        assertEquals(Arrays.asList(1, 2L, Arrays.asList(3, 4), 5L), Arrays.asList(f(m, "zzf"), f(m, "zzg"), f(m, "zzh"), f(m, "zzj")));
        po next = (po) builder.w(Arrays.asList(6)).zzw(); // a write after build goes to a copy
        assertEquals(Arrays.asList(3, 4), f(m, "zzh"));
        assertEquals(Arrays.asList(3, 4, 6), f(next, "zzh"));
        // Each default instance's F() builder must build a new object of the same class.
        for (zf d : new zf[]{oj.zzm, pk.zzh, pl.zzg, qs.zzw, q2.zzJ, op.zze, oq.zzh, p0_2.zzk, p1_2.zzj}) {
            zf built = d.F().zzw();
            assertSame(d.getClass(), built.getClass());
            assertNotSame(d, built);
        }
        // From -1 through 3, only 0, 1 and 2 are accepted.
        for (int v = -1; v <= 3; v++) assertEquals(v >= 0 && v <= 2, on.a.a(v));
    }
}
