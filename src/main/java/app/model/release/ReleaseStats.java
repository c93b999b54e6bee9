/*
 * Meant to be built in one expression: create() returns an empty instance and every setter returns
 * that same instance, so calls can follow each other in any order, and a later call on a field
 * replaces the earlier value. The three ignore methods fit into such a chain but change nothing.
 * The fields carry no access modifier, so classes in the same package can read or write them
 * directly without going through the setters.
 */
package app.model.release;

/**
 * Holds a site's base URL and eight category ids that are filled in through chained setters.
 */
public class ReleaseStats {


        /**
         * Null until setBaseUrl runs, and getBaseUrl returns that null as is.
         */
        String baseUrl;
        /**
         * Each category id is 0 until its setter runs, so a reader cannot tell a stored 0 from an
         * id that was never supplied.
         */
        int airJordanCategoryId;
        int converseCategoryId;
        int adidasCategoryId;
        int asicsCategoryId;
        int newBalanceCategoryId;
        int pumaCategoryId;
        int reebokCategoryId;
        int vansCategoryId;

        /**
         * Returns a fresh instance with every field at its default, the usual start of a setter
         * chain.
         */
        public static ReleaseStats create(){
            return new ReleaseStats();
        }

        public int getAirJordanCategoryId() {
            return airJordanCategoryId;
        }

        public int getConverseCategoryId() {
            return converseCategoryId;
        }

        public int getReebokCategoryId() {
            return reebokCategoryId;
        }

        public int getAsicsCategoryId() {
            return asicsCategoryId;
        }

        public int getVansCategoryId() {
            return vansCategoryId;
        }

        public int getAdidasCategoryId() {
            return adidasCategoryId;
        }

        public int getPumaCategoryId() {
            return pumaCategoryId;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public int getNewBalanceCategoryId() {
            return newBalanceCategoryId;
        }

        /**
         * Returns this instead of void, which lets the next setter be called on the result; the
         * other setters do the same.
         */
        public ReleaseStats setAirJordanCategoryId(int airJordanCategoryId) {
            this.airJordanCategoryId = airJordanCategoryId;

            return this;
        }

        public ReleaseStats setConverseCategoryId(int converseCategoryId) {
            this.converseCategoryId = converseCategoryId;

            return this;
        }

        public ReleaseStats setReebokCategoryId(int reebokCategoryId) {
            this.reebokCategoryId = reebokCategoryId;

            return this;
        }

        public ReleaseStats setAsicsCategoryId(int asicsCategoryId) {
            this.asicsCategoryId = asicsCategoryId;

            return this;
        }

        public ReleaseStats setVansCategoryId(int vansCategoryId) {
            this.vansCategoryId = vansCategoryId;

            return this;
        }


        // Accepts a value without storing it.
        public ReleaseStats ignoreFirstExtra(int value) {

            return this;
        }

        // Accepts a value without storing it.
        public ReleaseStats ignoreSecondExtra(int value) {

            return this;
        }

        public ReleaseStats setAdidasCategoryId(int adidasCategoryId) {
            this.adidasCategoryId = adidasCategoryId;
            return this;
        }

        public ReleaseStats setPumaCategoryId(int pumaCategoryId) {
            this.pumaCategoryId = pumaCategoryId;
            return this;
        }

        // Accepts a value without storing it.
        public ReleaseStats ignoreThirdExtra(int value) {

            return this;
        }

        public ReleaseStats setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ReleaseStats setNewBalanceCategoryId(int newBalanceCategoryId) {
            this.newBalanceCategoryId = newBalanceCategoryId;
            return this;
        }
}
