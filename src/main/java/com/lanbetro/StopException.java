/*
 * A checked IOException subtype that adds no fields or constructors of its own.
 */
package com.lanbetro;

import java.io.IOException;

public class StopException extends IOException {

}
