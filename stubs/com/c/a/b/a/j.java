// Stands in for the queue order enum the code calls as com.c.a.b.a.j (UIL's QueueProcessingType);
// com.c.a.b.i maps it by name onto UIL 1.9.5's.
package com.c.a.b.a;

public enum j {
    LIFO
}
