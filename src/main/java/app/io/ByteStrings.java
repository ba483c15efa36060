/*
 * Hex digit helpers, plus a lookup of which segment of a SegmentedByteString holds a given byte
 * offset.
 */
package app.io;

import okio.SegmentedByteString;

public abstract class ByteStrings {
   public static final char[] HEX_DIGIT_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   public static final int decodeHexDigit(char digit) {
      int value;
      // ':' follows '9' and 'g' follows 'f', so these bounds accept '0'-'9' and 'a'-'f'.
      if ('0' <= digit && digit < ':') {
         value = digit - '0';
      } else if ('a' <= digit && digit < 'g') {
         value = digit - 'a' + 10;
      } else {
         if ('A' > digit || digit >= 'G') {
            throw new IllegalArgumentException("Unexpected hex digit: " + digit);
         }

         value = digit - 'A' + 10;
      }

      return value;
   }

   // Binary search in the directory for the segment that holds the given byte offset
   public static final int segment(SegmentedByteString byteString, int offset) {
      // The directory holds cumulative segment end offsets, so offset + 1 equals an end exactly
      // when the offset is that segment's last byte.
      int key = offset + 1;
      int[] directory = byteString.getDirectory$okio();
      int low = 0;
      int high = byteString.getSegments$okio().length - 1;
      while (true) {
         int index;
         if (low <= high) {
            index = (low + high) >>> 1;
            int value = directory[index];
            if (value < key) {
               low = index + 1;
               continue;
            }

            if (value > key) {
               high = index - 1;
               continue;
            }
         } else {
            index = -low - 1;
         }

         // A miss yields -(insertion point) - 1, and ~ restores the insertion point; for ends [3,
         // 7], offset 4 gives key 5 and segment 1.
         return index < 0 ? ~index : index;
      }
   }
}
