package app.di;

/**
 * Base of ViewModelFactories, whose a() supplies the class-name-to-provider map.
 */
public abstract class ViewModelComponent implements e9.d_2.b_2,
    h9.a_2 {
}
