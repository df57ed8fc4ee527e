/*
 * Holds a random int drawn once per instance in an initializer block, so toString tells instances
 * apart.
 */
package br.zul.zwork2.test.basic.inject;

import java.util.Random;

public class ZInjectObjectTest {

    private final int randNumber;

    {
        randNumber = new Random().nextInt();
    }

    @Override
    public String toString() {
        return "TestObject["+randNumber+"]";
    }
}
