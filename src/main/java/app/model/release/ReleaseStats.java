package app.model.release;

/**
 * Holds a name and eight integer values that are filled in through chained setters.
 */
public class ReleaseStats {


        String name;
        int firstValue;
        int secondValue;
        int thirdValue;
        int fourthValue;
        int fifthValue;
        int sixthValue;
        int seventhValue;
        int eighthValue;

        /**
         * Returns a fresh instance; all values start at 0 and the name starts as null.
         */
        public static ReleaseStats create(){
            return new ReleaseStats();
        }

        public int getAirJordanCategoryId() {
            return firstValue;
        }

        public int getConverseCategoryId() {
            return secondValue;
        }

        public int getReebokCategoryId() {
            return seventhValue;
        }

        public int getAsicsCategoryId() {
            return fourthValue;
        }

        public int getVansCategoryId() {
            return eighthValue;
        }

        public int getAdidasCategoryId() {
            return thirdValue;
        }

        public int getPumaCategoryId() {
            return sixthValue;
        }

        public String getBaseUrl() {
            return name;
        }

        public int getNewBalanceCategoryId() {
            return fifthValue;
        }

        /**
         * Each setter stores one value and returns this so that calls can be chained.
         */
        public ReleaseStats setFirstValue(int firstValue) {
            this.firstValue = firstValue;

            return this;
        }

        public ReleaseStats setSecondValue(int secondValue) {
            this.secondValue = secondValue;

            return this;
        }

        public ReleaseStats setSeventhValue(int seventhValue) {
            this.seventhValue = seventhValue;

            return this;
        }

        public ReleaseStats setFourthValue(int fourthValue) {
            this.fourthValue = fourthValue;

            return this;
        }

        public ReleaseStats setEighthValue(int eighthValue) {
            this.eighthValue = eighthValue;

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

        public ReleaseStats setThirdValue(int thirdValue) {
            this.thirdValue = thirdValue;
            return this;
        }

        public ReleaseStats setSixthValue(int sixthValue) {
            this.sixthValue = sixthValue;
            return this;
        }

        // Accepts a value without storing it.
        public ReleaseStats ignoreThirdExtra(int value) {

            return this;
        }

        public ReleaseStats setName(String name) {
            this.name = name;
            return this;
        }

        public ReleaseStats setFifthValue(int fifthValue) {
            this.fifthValue = fifthValue;
            return this;
        }
}
