/*
 * Tests @ZInject on a ZAutoObject subclass. Fields of a plain type get a new instance for each
 * field and each object, while a @ZSingleton type gets one instance shared by all.
 */
package br.zul.zwork2.inject;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import br.zul.zwork2.annotation.ZInject;
import br.zul.zwork2.annotation.ZSingleton;
import br.zul.zwork2.object.ZAutoObject;
import br.zul.zwork2.test.basic.inject.ZInjectObjectTest;
import org.junit.jupiter.api.Test;

public class ZInjectTest {

    @ZSingleton
    public static class Shared {
    }

    public static class Service extends ZAutoObject {
        @ZInject
        ZInjectObjectTest a;
        @ZInject
        ZInjectObjectTest b;
        @ZInject
        Shared shared;
    }

    @Test
    public void injectsNewAndSharedInstances() {
        // Injection happens during construction: the fields are set right after new, with no other
        // call.
        Service s1 = new Service();
        Service s2 = new Service();
        assertNotNull(s1.a);
        assertNotSame(s1.a, s1.b);
        assertNotSame(s1.a, s2.a);
        assertNotNull(s1.shared);
        assertSame(s1.shared, s2.shared);
    }

}
