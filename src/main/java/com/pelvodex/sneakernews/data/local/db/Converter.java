/*
 * One-way conversion from a value of type From to a value of type To.
 */
package com.pelvodex.sneakernews.data.local.db;

public interface Converter<From, To> {
    To convert(From from);
}
