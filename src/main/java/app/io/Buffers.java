/*
 * Helpers over okio's segmented Buffer: reading a text line up to a known newline offset, and
 * matching buffered bytes against an Options trie. selectPrefix reads segments directly, following
 * next until the ring wraps to head, and never consumes bytes. The trie is an int array of scan
 * and select nodes.
 */
package app.io;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class Buffers {
   /**
    * Lowercase hex digits as UTF-8 bytes, indexed by nibble value 0 to 15.
    */
   public static final byte[] HEX_DIGIT_BYTES;

   static {
      HEX_DIGIT_BYTES = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
   }

   // Reads a line ending at the given newline offset, dropping a preceding '\r' as well
   public static final String readLine(Buffer buffer, long newline) throws EOFException {
      String line;
      // The check against 0 keeps an empty line from reading offset -1.
      if (newline > 0L) {
         long beforeNewline = newline - 1L;
         if (buffer.getByte(beforeNewline) == 13) {
            // For "ab\r\n" with newline 3, two bytes give "ab", then the skip drops "\r\n".
            line = buffer.readString(beforeNewline, StandardCharsets.UTF_8);
            buffer.skip(2L);
            return line;
         }
      }

      // With no '\r', newline bytes are read and only the '\n' is skipped.
      line = buffer.readString(newline, StandardCharsets.UTF_8);
      buffer.skip(1L);
      return line;
   }

   // Walks the options trie over the buffered bytes without consuming them;
   // returns the matched index, -1 when nothing matches, or -2 for a partial match when requested
   public static final int selectPrefix(Buffer buffer, Options options, boolean reportTruncated) {
      Segment head = buffer.head;
      if (head == null) {
         return reportTruncated ? -2 : -1;
      }

      int pos = head.pos;
      int limit = head.limit;
      byte[] data = head.data;
      Segment segment = head;
      int trieIndex = 0;
      // Option index last matched in full; returned when the walk stops without reaching a leaf.
      int prefixIndex = -1;

      navigate:
      while (true) {
         int[] trie = options.getTrie$okio();
         int scanOrSelect = trie[trieIndex];
         // Each node begins with a pair: its kind or size, then the option index ending here, or
         // -1.
         int possiblePrefixIndex = trie[trieIndex + 1];
         trieIndex += 2;
         if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex;
         }

         // A null segment means every buffered byte was consumed before a leaf was reached, so the
         // result is the truncation outcome after the loop.
         if (segment == null) {
            break;
         }

         int nextStep;
         int nextPos;
         if (scanOrSelect < 0) {
            // scan: a fixed run of bytes must match one after another
            int scanLimit = trieIndex + scanOrSelect * -1;
            while (true) {
               nextPos = pos + 1;
               int current = data[pos] & 0xff;
               int nextTrieIndex = trieIndex + 1;
               if (current != trie[trieIndex]) {
                  return prefixIndex;
               }

               boolean scanComplete = nextTrieIndex == scanLimit;
               if (nextPos == limit) {
                  segment = segment.next;
                  nextPos = segment.pos;
                  limit = segment.limit;
                  data = segment.data;
                  // Wrapping back to head means the buffer ran out: mid-run the match is
                  // truncated, and at the run's end the next step is still read.
                  if (segment == head) {
                     if (!scanComplete) {
                        break navigate;
                     }
                     segment = null;
                  }
               }

               if (scanComplete) {
                  nextStep = trie[nextTrieIndex];
                  break;
               }

               pos = nextPos;
               trieIndex = nextTrieIndex;
            }
         } else {
            // select: pick the branch whose byte equals the current one
            nextPos = pos + 1;
            int current = data[pos] & 0xff;
            int selectLimit = trieIndex + scanOrSelect;
            while (true) {
               if (trieIndex == selectLimit) {
                  return prefixIndex;
               }

               if (current == trie[trieIndex]) {
                  // Child steps sit after the select bytes, scanOrSelect entries past the matching
                  // byte.
                  nextStep = trie[trieIndex + scanOrSelect];
                  if (nextPos == limit) {
                     segment = segment.next;
                     nextPos = segment.pos;
                     limit = segment.limit;
                     data = segment.data;
                     if (segment == head) {
                        segment = null;
                     }
                  }
                  break;
               }

               trieIndex++;
            }
         }

         // A non-negative step is a leaf holding the selected option index.
         if (nextStep >= 0) {
            return nextStep;
         }

         // Negative steps are node positions stored negated.
         trieIndex = -nextStep;
         pos = nextPos;
      }

      if (reportTruncated) {
         return -2;
      }

      return prefixIndex;
   }
}
