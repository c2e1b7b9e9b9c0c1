/*
 * Marks catalog entries as Identifiable and adds no members of its own.
 */
package app.catalog.model

interface CatalogEntry : Identifiable
